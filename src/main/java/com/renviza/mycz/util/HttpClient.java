/*
 * Runs blocking HTTP requests through one shared OkHttpClient and returns the response body as
 * text. get maps network failures to "ER3", while execute throws them on to its caller. Both give
 * "ER2" for any status other than 200.
 */
package com.renviza.mycz.util;

import java.io.IOException;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * HTTP请求，返回响应正文原文；HTTP状态码不是200时返回"ER2"，网络异常时返回"ER3"
 */
public class HttpClient {
    private static HttpClient instance;
    /**
     * One client serves every call through the singleton, so its connection pool is shared.
     */
    private OkHttpClient okHttpClient = new OkHttpClient();

    public static synchronized HttpClient getInstance() {
        if (instance == null) {
            instance = new HttpClient();
        }
        return instance;
    }

    public String get(String url) {
        try {
            // Blocking call. On the Android main thread it fails with
            // NetworkOnMainThreadException, which is not an IOException.
            return execute(new Request.Builder().url(url).get().build());
        } catch (IOException e) {
            return "ER3";
        }
    }

    /**
     * GET，参数拼接为查询串
     */
    public String fetchWithParams(String url, Map<String, Object> params) {
        return get(UrlBuilder.appendParams(url, params));
    }

    public String execute(Request request) throws IOException {
        try (Response response = okHttpClient.newCall(request).execute()) {
            // try-with-resources closes the response. Statuses such as 201 or 204 also give "ER2".
            return response.code() == 200 ? response.body().string() : "ER2";
        }
    }
}
