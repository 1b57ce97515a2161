// Stand-in for the jsbridge fork class com.github.lzyzsd.jsbridge.BridgeWebViewClient (lzyzsd JsBridge on
// the Tencent X5 web view, not served by any registry): catches the bridge's yy:// navigations and
// injects the page side of the bridge when a page has loaded (see BridgeWebView).
package com.github.lzyzsd.jsbridge;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class BridgeWebViewClient extends WebViewClient {

    private BridgeWebView webView;

    public BridgeWebViewClient(BridgeWebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith(BridgeWebView.RETURN_URL)) {
            webView.handleReturnData(url);
            return true;
        }
        if (url.startsWith(BridgeWebView.SCHEME)) {
            webView.flushMessageQueue();
            return true;
        }
        if (onCustomShouldOverrideUrlLoading(url)) {
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    /**
     * Hook for subclasses: return true when the URL has been handled.
     */
    protected boolean onCustomShouldOverrideUrlLoading(String url) {
        return false;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // The page script is inline in this stub, whereas JsBridge loads it from the asset file
        // WebViewJavascriptBridge.js.
        webView.loadJavascript(BridgeWebView.BRIDGE_JS);
    }
}
