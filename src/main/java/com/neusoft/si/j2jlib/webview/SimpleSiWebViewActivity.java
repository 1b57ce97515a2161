/*
 * Specializes the base web activity with its own timestamped token and a working cookie refresh.
 * requestRefreshCookie rewrites the cookie for the current URL and the extra URLs, then notifies
 * the page. registerJsHandlers keeps all the base handlers and afterwards pushes a fixed JSON
 * string to the page as its access token.
 */
package com.neusoft.si.j2jlib.webview;

import android.util.Log;

import com.neusoft.si.j2jlib.webview.bean.CookieParam;

public class SimpleSiWebViewActivity extends BaseSiWebViewActivity {

    private final String TAG = "SimpleSiWebViewActivity";

    public SimpleSiWebViewActivity() {
        super();
    }

    @Override
    public void requestRefreshCookie() {
        Log.e(TAG, "SimpleSiWebView requestRefreshCookie");

        // Goes through this class's createCookieParam, so the refreshed cookie carries a new
        // timestamped value.
        super.syncCookie(this, url, createCookieParam());
        notifyCookieRefreshed();
    }

    //子类特殊化 ,用于特殊的参数的处理
    @Override
    public CookieParam createCookieParam() {
        //特殊的SiWebView产生特殊的cookie
        CookieParam cookie = new CookieParam();
        cookie.setName("token");
        cookie.setValue("DefaultSiWebViewDummyToken" + new java.util.Date().getTime());
        return cookie;
    }

    @Override
    public void registerJsHandlers() {
        super.registerJsHandlers();

        final String token = "{\"name\":\"tester\"}";
        // Sent right after the base handlers are registered, on every activity start.
        webView.loadUrl("javascript:J2J.saveNativeAccessToken('" + token + "')");
    }

}
