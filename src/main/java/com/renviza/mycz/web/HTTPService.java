/*
 * Performs blocking HTTP GET and POST calls with OkHttp for callers that pass a JSON request
 * description, and returns the response body or an error text as a plain string. getHTTPParam
 * checks and parses the description into an HTTPParam holding a url and a data field, where data
 * is JSON object text. doPOST sends that data as form fields, and doGET sends it as query
 * parameters. doGETByUrl skips the parsing and fetches a raw URL. Every failure is folded into the
 * returned string rather than thrown.
 */
package com.renviza.mycz.web;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.net.URLEncoder;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HTTPService {
    private OkHttpClient mOkHttpClient;
    private Context mContext;

    public HTTPService(Context context) {
        mContext = context;
        mOkHttpClient = new OkHttpClient();
    }

    /**
     * This only checks the braces at each end; the content is not parsed here. For example, "{x}"
     * passes this check but fails later in JSON parsing.
     */
    private boolean isJSONObjStr(String dataStr) {
        return !TextUtils.isEmpty(dataStr) && dataStr.startsWith("{") && dataStr.endsWith("}");
    }

    private String createErrorMsg(Response response) {
        return response != null ? "error : response.code()=" + response.code() : "error";
    }

    /**
     * Returns null unless the text is a JSON object with a url starting with "http" and a data
     * field that is itself JSON object text. Callers treat null as a reason to return "error".
     */
    private HTTPParam getHTTPParam(String dataStr) {
        if (!isJSONObjStr(dataStr)) {
            return null;
        }
        HTTPParam param = JSON.parseObject(dataStr, HTTPParam.class);
        if (param == null) {
            return null;
        }
        String url = param.getUrl();
        // The prefix "http" accepts both http and https URLs. Any other scheme is rejected before
        // a request is built.
        if (TextUtils.isEmpty(url) || !url.startsWith("http")) {
            return null;
        }
        String data = param.getData();
        // The data field must be a string that holds object text, such as "{\"a\":1}", so that
        // doPOST and doGET can re-parse it into key/value pairs.
        if (!isJSONObjStr(data)) {
            return null;
        }
        if (JSON.parseObject(data) == null) {
            return null;
        }
        return param;
    }

    /**
     * Each top-level key of data becomes one form field whose value is the entry's toString text.
     * Nested objects are therefore sent as their JSON text.
     */
    public String doPOST(String dataStr) {
        String result = "error";
        HTTPParam param = getHTTPParam(dataStr);
        if (param != null) {
            try {
                FormBody.Builder builder = new FormBody.Builder();
                JSONObject jsonObject = JSON.parseObject(param.getData());
                for (Map.Entry<String, Object> item : jsonObject.entrySet()) {
                    builder.add(item.getKey(), item.getValue().toString());
                }
                RequestBody body = builder.build();
                Request request = new Request.Builder().url(param.getUrl()).post(body).build();
                Response response = mOkHttpClient.newCall(request).execute();
                // Only status 200 counts as success. Any other code, such as 404, yields "error :
                // response.code()=404".
                if (response != null && response.code() == 200) {
                    result = response.body().string();
                } else {
                    result = this.createErrorMsg(response);
                }
            } catch (Exception e) {
                // The exception message becomes the result, so callers receive body text, an error
                // string or a message through the same String.
                result = e.getMessage();
            }
        }
        return result;
    }

    public String doGET(String dataStr) {
        String result = "error";
        HTTPParam param = getHTTPParam(dataStr);
        if (param != null) {
            try {
                StringBuilder urlBuilder = new StringBuilder(param.getUrl());
                if (param.getData().length() > 3) {
                    urlBuilder.append("?");
                    JSONObject jsonObject = JSON.parseObject(param.getData());
                    for (Map.Entry<String, Object> item : jsonObject.entrySet()) {
                        // A "&" goes before every pair except the first, which directly follows
                        // the "?".
                        if (!urlBuilder.toString().endsWith("?")) {
                            urlBuilder.append("&");
                        }
                        urlBuilder.append(URLEncoder.encode(item.getKey(), "UTF-8"));
                        urlBuilder.append("=");
                        urlBuilder.append(URLEncoder.encode(item.getValue().toString(), "UTF-8"));
                    }
                }

                Request request = new Request.Builder().url(urlBuilder.toString()).get().build();
                Response response = mOkHttpClient.newCall(request).execute();
                if (response != null && response.code() == 200) {
                    result = response.body().string();
                } else {
                    result = this.createErrorMsg(response);
                }
            } catch (Exception e) {
                result = e.getMessage();
            }
        }
        return result;
    }

    /**
     * The URL is used as given, with no scheme or JSON checks. An invalid URL fails inside
     * Request.Builder, and the caught message is returned.
     */
    public String doGETByUrl(String url) {
        String result;
        try {
            Request request = new Request.Builder().url(url).get().build();
            Response response = mOkHttpClient.newCall(request).execute();
            if (response != null && response.code() == 200) {
                result = response.body().string();
            } else {
                result = this.createErrorMsg(response);
            }
        } catch (Exception e) {
            result = e.getMessage();
        }
        return result;
    }
}
