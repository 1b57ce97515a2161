/*
 * Bridge-enabled web view that is set up during construction. A thin horizontal progress bar is
 * added as a child, and a web view client from an overridable hook is installed if one is
 * returned. Its settings enable JavaScript, storage, caching and file URL access. The chrome
 * client drives the progress bar and handles file chooser requests by storing the callback and
 * opening a one-photo picker; TenView.onActivityResult later delivers the picked image to that
 * stored callback. Download requests are handed to other apps through a view intent.
 */
package net.quarotra.fun.envlib.base.jtcWeb.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import me.iwf.photopicker.PhotoPicker;

import net.quarotra.fun.envlib.base.jtcWeb.webview.J2CBridgeWebView;
import net.quarotra.fun.envlib.base.jtcWeb.webview.TelLinkWebViewClient;

public class TenWebView extends J2CBridgeWebView {

    private Context context;
    /**
     * Pending chooser callbacks, package-visible so TenView can answer and clear them after the
     * picker returns; only the array form is assigned in this class.
     */
    protected ValueCallback<Uri> fileChooserCallback;
    protected ValueCallback<Uri[]> fileChooserCallbacks;
    private ProgressBar progressBar;
    public TenWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWebView(context);
    }
    public TenWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initWebView(context);
    }

    public TenWebView(Context context) {
        super(context);
        initWebView(context);
    }
    private void initWebView(Context context) {
        this.context = context;
        this.initProgressBar(context);

        // 设置WebViewClient
        TelLinkWebViewClient webViewClient = createWebViewClient();
        // The base hook returns null, in which case no web view client is set here.
        if (webViewClient != null) {
            this.setWebViewClient(webViewClient);
        }
        this.setDefaultHandler(new DefaultHandler());
        // 设置WebChromeClient
        this.setWebChromeClient(new ChromeClient());

        // 设置下载监听，这里只简单地通过Intent交给手机里的其他应用来处理
        this.setDownloadListener(new DownloadHandler());

        configureSettings(this);

    }

    /**
     * Runs inside the constructor, so an override cannot yet use its own subclass fields.
     */
    protected TelLinkWebViewClient createWebViewClient() {
        return null;
    }
    private void configureSettings(TenWebView webView){

        WebSettings web_settings=webView.getSettings();

        web_settings.setJavaScriptEnabled(true);

        web_settings.setDatabaseEnabled(true);

        web_settings.setDomStorageEnabled(true);
        web_settings.setJavaScriptCanOpenWindowsAutomatically(true);
        web_settings.setGeolocationEnabled(true);

        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        // The cache mode is chosen once, at construction. With an active network pages load
        // normally; offline, cached copies are used even if stale. It is not re-evaluated when
        // connectivity changes later.
        if (activeNetInfo!=null){
            web_settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        }else{
            web_settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

        }


        web_settings.setMediaPlaybackRequiresUserGesture(true);

        // The database and app cache share one directory, <filesDir>/cache, inside the app's
        // private files dir.
        String cacheDirPath = context.getFilesDir().getAbsolutePath() + "/cache";
        Log.e("cacheDirPath==",cacheDirPath);
        web_settings.setDatabasePath(cacheDirPath);
        web_settings.setAppCachePath(cacheDirPath);

        web_settings.setAppCacheEnabled(true);

        web_settings.setNeedInitialFocus(true);

        web_settings.setAllowUniversalAccessFromFileURLs(true);
        web_settings.setAllowFileAccessFromFileURLs(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            web_settings.setMixedContentMode(0);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // This is a static call, so it applies to every web view in the process, not just this
            // instance.
            WebView.setWebContentsDebuggingEnabled(true);
        }
    }

    private void initProgressBar(Context context) {
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // Full width, 23 px tall and pinned at x 0, y 0, so it sits over the top of the page
        // content.
        progressBar.setLayoutParams(new AbsoluteLayout.LayoutParams(LayoutParams.MATCH_PARENT, 23, 0, 0));
        addView(progressBar);

    }

    class ChromeClient extends  WebChromeClient {

        @Override
        public void  onProgressChanged(WebView view, int newProgress) {
            // At 100 the bar hides; any lower value shows it again and updates it. For example, 40
            // shows the bar at 40, 100 hides it, and 10 on the next load makes it reappear.
            if (newProgress == 100) {
                progressBar.setVisibility(GONE);
            } else {
                if (progressBar.getVisibility() == GONE)
                    progressBar.setVisibility(VISIBLE);
                progressBar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public boolean  onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            Log.i("test", "openFileChooser 4:" + filePathCallback.toString());
            // Any earlier pending callback is overwritten. Returning true tells the web view the
            // callback will be answered, which TenView.onActivityResult does, passing null on
            // cancel.
            fileChooserCallbacks=filePathCallback;
            openPhotoPicker();


            return true;
        }
    }

    class DownloadHandler implements DownloadListener {

        @Override
        public void  onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            // Every download URL goes to ACTION_VIEW regardless of MIME type; if no app can handle
            // it, startActivity throws ActivityNotFoundException.
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(intent);
        }
    }


    /**
     * The picker result must come back under PhotoPicker.REQUEST_CODE, the only code
     * TenView.onActivityResult accepts, and context must be an Activity.
     */
    private void openPhotoPicker(){

        PhotoPicker.builder()
                .setPhotoCount(1)
                .setShowCamera(true)
                .setShowGif(true)
                .setPreviewEnabled(false)
                .start((Activity) context);
    }

}
