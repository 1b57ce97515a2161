package com.renviza.mycz.web;

import android.webkit.JavascriptInterface;

import wendu.dsbridge.CompletionHandler;

public class JsEchoApi {

    /**
     * 同步回显方法，原样返回参数。
     *
     * @param a
     * @return 这里是方法参数a
     */
    @JavascriptInterface
    public Object syn(Object a) {
        return a;
    }

    /**
     * 异步回显方法，通过handler原样返回参数。
     *
     * @param a
     * @param handler 直接以a回调
     */
    @JavascriptInterface
    public void asyn(Object a, CompletionHandler handler) {
        handler.complete(a);
    }

}
