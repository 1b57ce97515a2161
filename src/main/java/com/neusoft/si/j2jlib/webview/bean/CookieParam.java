/*
 * Name and value of one cookie; both fields stay null until their setters are called.
 */
package com.neusoft.si.j2jlib.webview.bean;

/**
 * 同步到WebView的cookie（名称和值）
 */
public class CookieParam {

    private String name;

    private String value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
