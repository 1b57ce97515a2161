/*
 * Asks the Version/CheckUpdate API for a newer version, sending the current version code and app
 * credentials as URL parameters. The nested Result JSON in the reply becomes an UpdateResponse.
 */
package com.renviza.kdmsp;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.renviza.kdmsp.model.UpdateResponse;
import com.renviza.mycz.model.ResultInfo;
import com.renviza.mycz.util.HttpClient;
import com.renviza.mycz.util.UrlBuilder;

import java.util.HashMap;

/**
 * 版本检查：WebAPI Version/CheckUpdate，Result 为新版本信息
 */
public class UpdateClient {
    private Context context;

    public UpdateClient(Context context) {
        this.context = context;
    }

    /**
     * @return 新版本信息；请求失败或没有返回信息时为 null
     */
    public UpdateResponse checkUpdate(int versionCode, String appId, String appSecret) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("versionCode", versionCode);
        params.put("appId", appId);
        params.put("appSecret", appSecret);
        String json = HttpClient.getInstance().get(UrlBuilder.buildApiUrl(context, "Version/CheckUpdate", params));
        try {
            ResultInfo resultInfo = JSON.parseObject(json, ResultInfo.class);
            // The reply is parsed twice: first into ResultInfo, then its Result string into
            // UpdateResponse. A result code of zero or below, an empty Result, or any exception
            // while parsing all lead to null.
            if (resultInfo.getResultCode() > 0 && !TextUtils.isEmpty(resultInfo.getResult())) {
                return JSON.parseObject(resultInfo.getResult(), UpdateResponse.class);
            }
        } catch (Exception e) {
        }
        return null;
    }
}
