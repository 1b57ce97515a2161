/*
 * Mutable bean with no logic; both fields stay null until set.
 */
package com.renviza.mycz.web;

/**
 * 网页发起的HTTP请求：url 为地址，data 为参数的JSON对象字符串
 */
public class HTTPParam {

    private String url;
    private String data;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
