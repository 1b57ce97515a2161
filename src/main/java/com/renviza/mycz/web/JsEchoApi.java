package com.renviza.mycz.web;

import android.webkit.JavascriptInterface;

import wendu.dsbridge.CompletionHandler;

/**
 * Echo endpoints that return the argument unchanged, either directly or through the handler.
 */
public class JsEchoApi {

    /**
     * 同步回显方法，原样返回参数。
     *
     * @param args
     * @return 这里是方法参数args
     */
    @JavascriptInterface
    public Object syn(Object args) {
        return args;
    }

    /**
     * 异步回显方法，通过handler原样返回参数。
     *
     * @param args
     * @param handler 直接以args回调
     */
    @JavascriptInterface
    public void asyn(Object args, CompletionHandler handler) {
        handler.complete(args);
    }

}
