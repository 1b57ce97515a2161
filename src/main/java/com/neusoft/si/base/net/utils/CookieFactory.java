/*
 * Builds the HttpCookie objects that BaseCookieStore stores, defaulting the domain to the URI's
 * host and the path to the directory part of the URI's path. A null URI yields null, which
 * BaseCookieStore.add rejects.
 */
package com.neusoft.si.base.net.utils;

import java.net.HttpCookie;
import java.net.URI;

public class CookieFactory {

    /**
     * 创建在本地CookieStore中保存cookie的HttpCookie对象，含有cookie必要信息的HttpCookie对象
     *
     * @param url
     * URI
     * @param name
     * cookie名称
     * @param value
     * cookie值
     * @return create uri cookie
     */
    public static HttpCookie create(URI url, String name, String value) {
        HttpCookie httpCookie = null;

        if (url == null) {
            return httpCookie;
        }

        httpCookie = new HttpCookie(name, value);
        // A freshly built HttpCookie has no domain or path, so both defaults always apply.
        if (httpCookie.getDomain() == null) {
            httpCookie.setDomain(url.getHost());
        }
        if (httpCookie.getPath() == null) {
            httpCookie.setPath(defaultPath(url.getPath()));
        }
        return httpCookie;
    }

    private static String defaultPath(String path) {
        if (path == null) {
            return "/";
        } else {
            return path.substring(0, path.lastIndexOf('/') + 1);
        }
    }
}
