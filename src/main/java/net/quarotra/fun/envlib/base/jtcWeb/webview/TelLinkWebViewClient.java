/*
 * A bridge web view client that hands tel: links to the system through an ACTION_VIEW intent and
 * keeps the context and view for subclasses.
 */
package net.quarotra.fun.envlib.base.jtcWeb.webview;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;

/**
 * 拦截 tel: 链接，交给系统拨号处理
 */
public class TelLinkWebViewClient extends BridgeWebViewClient {

    protected Context context;

    protected BridgeWebView webView;

    public TelLinkWebViewClient(Context context, BridgeWebView webView) {
        super( webView );
        this.context = context;
        this.webView = webView;
    }

    @Override
    protected boolean onCustomShouldOverrideUrlLoading(String url) {
        // Returning true marks the URL as handled so the web view does not load it; any other
        // scheme returns false. The match is case-sensitive, so "TEL:" is not caught.
        if ( url.startsWith("tel:")) {
            Uri uri = Uri.parse( url );
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(intent);
            return true;
        }
        return false;
    }

}
