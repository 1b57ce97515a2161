package com.neusoft.si.base.net.client;

import android.content.Context;

/**
 * 生产Client过程中生命周期函数接口
 */
public interface ClientLifecycle<T extends BaseApiClient> {

    /**
     * 当没有网络或network unavailable
     */
    void onNetworkUnavailable(Context context);

    /**
     * configure。在生产client前对client进行配置用的函数，如client拦截器等
     */
    void configure();
}
