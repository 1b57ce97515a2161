// Stand-in for the jsbridge fork interface com.github.lzyzsd.jsbridge.BridgeHandler (lzyzsd JsBridge on
// the Tencent X5 web view, not served by any registry): handles one message a page sends to native.
package com.github.lzyzsd.jsbridge;

public interface BridgeHandler {

    /**
     * @param data     the data the page sent (a string; objects arrive as JSON text)
     * @param function answers the page's callback
     */
    void handler(String data, CallBackFunction function);
}
