/*
 * A jsbridge web view whose client is a TelLinkWebViewClient, so tel: links go to the system
 * dialer while other URLs follow the normal bridge handling.
 */
package net.quarotra.fun.envlib.base.jtcWeb.webview;

import android.content.Context;
import android.util.AttributeSet;

import com.github.lzyzsd.jsbridge.BridgeWebView;

/**
 * Js和c通信基础webview
 * 电话链接交由系统拨号处理
 */
public class J2CBridgeWebView extends BridgeWebView{

    public J2CBridgeWebView( Context context, AttributeSet attrs ) {
        super( context, attrs );
    }

    public J2CBridgeWebView( Context context, AttributeSet attrs, int defStyleAttr ) {
        super( context, attrs, defStyleAttr );
    }

    public J2CBridgeWebView( Context context ) {
        super( context );
    }

    @Override
    protected com.github.lzyzsd.jsbridge.BridgeWebViewClient generateBridgeWebViewClient() {
        // Building the client with this view ties it to the same view it is attached to.
        return new TelLinkWebViewClient( getContext(),this );
    }


}
