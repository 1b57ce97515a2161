/*
 * Hosts a WebView with JavaScript and DOM storage on, keeps ordinary links inside it and hands a
 * fixed set of external schemes to other apps. A button builds an intent URI through ShareUtils
 * and launches it as a browsable intent. Errors in parsing or launching are caught so the screen
 * stays open.
 */
package com.renviza.mycz.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renviza.base.MyBaseActivity;
import com.renviza.mycz.R;
import com.renviza.mycz.util.ShareUtils;

public class ZTestActivity extends MyBaseActivity {
    @BindView(R.id.test_web_view)
    WebView mWebView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_ztest);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);

        // Set after binding, so mWebView is present.
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        mWebView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A null URL is left to the WebView's default handling.
                if (url == null) return false;
                try {
                    // Only these scheme prefixes leave the WebView; any other URL is loaded in
                    // place.
                    if(url.startsWith("weixin://") || url.startsWith("alipays://") || url.startsWith("mailto:") || url.startsWith("tel:")|| url.startsWith("dianping://")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                        return true;
                    }
                } catch (Exception e) {
                    // If no app can take the link, the exception is swallowed and true stops the
                    // WebView from trying to load it.
                    return true;
                }

                //其余的url在WebView中加载
                view.loadUrl(url);

                // true tells the WebView the load was handled here, since loadUrl has already been
                // called.
                return true;
            }
        });
    }

    @OnClick(R.id.noweb_view)
    public void onViewClicked() {
        // The argument 2 is passed to ShareUtils as is; launchIntentUri does the parsing and
        // starting.
        launchIntentUri(ShareUtils.getAlipayAuthUrl(this, 2));
    }

    private void launchIntentUri(String uri) {
        Intent intent;
        try {
            intent = Intent.parseUri(uri, Intent.URI_INTENT_SCHEME);
            // The browsable category and cleared component limit the parsed intent to activities
            // that accept links from a browser, not any component named in the URI.
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);

            startActivity(intent);
        } catch (Exception e) {
            // A bad URI or a missing target app is only printed; the user sees nothing.
            e.printStackTrace();
        }
    }
}
