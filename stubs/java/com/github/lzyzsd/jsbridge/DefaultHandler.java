// Stand-in for the jsbridge fork class com.github.lzyzsd.jsbridge.DefaultHandler (lzyzsd JsBridge on the
// Tencent X5 web view, not served by any registry): takes the messages no registered handler takes.
package com.github.lzyzsd.jsbridge;

public class DefaultHandler implements BridgeHandler {

    /**
     * Answers with no data, so that the page's callback still runs.
     */
    @Override
    public void handler(String data, CallBackFunction function) {
        if (function != null) {
            function.onCallBack(null);
        }
    }
}
