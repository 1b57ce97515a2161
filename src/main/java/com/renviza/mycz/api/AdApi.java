/*
 * Fetches the loading-screen ad. It builds an API URL with platform 1 and issues a GET through the
 * shared HttpClient. The body goes through the inherited parseResultInfo, and what remains is
 * mapped onto an ADLoading with fastjson. Any exception or empty reply leaves the result null, so
 * callers must handle a missing ad.
 */
package com.renviza.mycz.api;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.renviza.base.ResponseHandler;
import com.renviza.mycz.R;
import com.renviza.mycz.model.ADLoading;
import com.renviza.mycz.util.HttpClient;
import com.renviza.mycz.util.UrlBuilder;

import java.util.HashMap;

/**
 * 说明：加载页广告数据类
 */
public class AdApi extends ResponseHandler {
    private Context context;

    public AdApi(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * 获取广告
     */
    public ADLoading fetchAd() {
        ADLoading ad = null;
        String url, jsonStr;
        HashMap<String, Object> paras;
        try {
            paras = new HashMap<String, Object>();
            paras.put("platform", 1);
            url = UrlBuilder.buildApiUrl(context, context.getString(R.string.webapiGetAD), paras);
            jsonStr = HttpClient.getInstance().get(url);
            jsonStr = parseResultInfo(jsonStr, false);
            // Both an empty result and the literal "1" are treated as no ad, and null is returned
            // for them.
            if (!TextUtils.isEmpty(jsonStr) && !"1".equals(jsonStr)) {
                ad = JSON.parseObject(jsonStr, ADLoading.class);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return ad;
    }
}
