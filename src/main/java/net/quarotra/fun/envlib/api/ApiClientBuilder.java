/*
 * API client built on BaseApiClient for one base URL and service type; configure adds nothing, and
 * an unavailable network only raises a short Toast.
 */
package net.quarotra.fun.envlib.api;

import android.content.Context;
import android.widget.Toast;

import com.neusoft.si.base.net.client.BaseApiClient;

public class ApiClientBuilder<T> extends BaseApiClient<T> {

    private Context context;

    public ApiClientBuilder(Context context, String baseUrl, Class<T> type) {
        super(context, baseUrl, type);
        this.context = context;
    }

    @Override
    public void configure() {
    }

    @Override
    public void onNetworkUnavailable(Context context) {
        Toast.makeText(context, "请检查您的网络", Toast.LENGTH_SHORT).show();
    }
}
