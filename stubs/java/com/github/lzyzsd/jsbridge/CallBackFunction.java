// Stand-in for the jsbridge fork interface com.github.lzyzsd.jsbridge.CallBackFunction (lzyzsd JsBridge
// on the Tencent X5 web view, not served by any registry): the answer of a handler to the page.
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {

    void onCallBack(String data);
}
