/*
 * Hosts a web page in an embedded browser view and connects it to native code in both directions.
 * onCreate reads a URL, a title and optional extra URLs from the launching Intent and finishes at
 * once if the URL or title is blank. Otherwise it builds the web action bar, the progress bar and
 * the settings, writes a token cookie for the URL and each extra URL, loads the page, and
 * registers named bridge handlers. Page scripts call these handlers to change the title, toggle
 * action bar buttons, choose a back behaviour, read or write key-value storage, or ask for a
 * token. Native code answers by loading javascript: URLs that call J2J functions. The action bar
 * back button and the back key both read the shared currentBackAction.
 */
package com.neusoft.si.j2jlib.webview;

import android.app.ActionBar;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.neusoft.si.base.core.utils.JsonMapper;
import com.neusoft.si.base.core.utils.Log2;
import com.neusoft.si.base.core.utils.StringUtil;
import com.neusoft.si.base.ui.activity.SiActivity;
import com.neusoft.si.j2jlib.actionbar.ActionBarHelper;
import com.neusoft.si.j2jlib.webview.bean.ActionBarParam;
import com.neusoft.si.j2jlib.webview.bean.CookieParam;
import com.neusoft.si.j2jlib.webview.bean.NativeStorage;
import com.neusoft.si.j2jlib.webview.bean.ParamResultOfStorage;
import com.neusoft.si.j2jlib.webview.bean.TextParam;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import me.iwf.photopicker.PhotoPicker;

import net.quarotra.fun.envlib.R;
import net.quarotra.fun.envlib.base.jtcWeb.views.TenWebView;

public class BaseSiWebViewActivity extends SiActivity{

    /**
     * Assigned in onCreate only when both required extras are present; it stays null otherwise.
     */
    protected TenWebView webView;

    protected String url;

    protected String title;

    private ProgressBar progressBar;
    private int chooserRequestCode = 888;
    private ValueCallback<Uri> uploadCallback;
    /**
     * Holds the page's multi-file chooser callback from onShowFileChooser until onActivityResult
     * hands it the picked photos or onResume hands it null, and then clears it. onActivityResult
     * runs before onResume, so a successful pick is delivered first.
     */
    private ValueCallback<Uri[]> uploadCallbacks;
    private final String TAG = "BaseSiWebViewActivity";
    /**
     * Extra URLs that also receive the token cookie in syncCookie. The Intent extra replaces this
     * initial list and may be null, which syncCookie checks.
     */
    private List<String> moreUrls = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_base_si_web_view);

        //どこかの画面Aから遷移 ⇒そのときにurlとタイトルを設定する
        //この画面が自分で持たないもの
        url = getIntent().getStringExtra("INTENT_PARAM_URL");
        //この画面が自分で持たないもの
        title = getIntent().getStringExtra("INTENT_PARAM_TITLE");
        //添加额外URL
        moreUrls = (List<String>)getIntent().getSerializableExtra("INTENT_PARAM_MORE_URLS");

        // Both extras are required. Without them the activity finishes before any view setup,
        // leaving webView null.
        if (StringUtil.isBlank(url) || StringUtil.isBlank(title)) {
            //1.URL和Title必須
            Toast.makeText(this, "param missing", Toast.LENGTH_SHORT).show();
            finish();
        }else {

        //initActionBar
        ActionBar titleActionBar = this.getActionBar();
        // The back area defers to whichever OnBackListener a page selected through the bridge and
        // closes the activity when none was selected.
        ActionBarHelper.initWebViewBar(titleActionBar, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
	                if (currentBackAction != null) {
	                    currentBackAction.onBack();
	                } else {
	                    finish();
	                }
            }
        }, title, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();    //finishSelf  只需要调用finish()，js和url需要验证是不是这种场景
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                webView.reload();
            }
        });

        //init Web View
        webView = (TenWebView) findViewById(R.id.webview);
        webView.setDefaultHandler(new DefaultHandler());
        //progressBar
        progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        // Full-width bar, 23 pixels high, placed at the top-left corner (0, 0) of the web view
        // through AbsoluteLayout coordinates; WebChromeHandler drives its progress and visibility.
        progressBar.setLayoutParams(new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.MATCH_PARENT, 23, 0, 0));
        // Settings are applied before loadUrl because configureWebSettings also writes the token
        // cookie that the first page request should carry.
        webView.addView(progressBar);

        //webChromeClient
        webView.setWebChromeClient(new WebChromeHandler());

        //webSetting
        configureWebSettings(webView);

        //download
        webView.setDownloadListener(new DownloadHandler());

        //load URL
        webView.loadUrl(this.url);

        //register Js Handlers
        registerJsHandlers();
        }
    }

    /**
     * Each handler parses the JSON payload if it takes one, calls a method on this activity and
     * answers the page with null. Native.getNativeStorage is the exception: it answers with the
     * stored value. Any exception, including a malformed payload, is only logged, and the callback
     * is then never invoked, so the page gets no reply. Subclasses override this method and call
     * super first to keep these handlers.
     */
    protected void registerJsHandlers() {
        //0.Native.showToast
        webView.registerHandler("Native.showToast", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    TextParam param = JsonMapper.fromJson(data, TextParam.class);
                    Toast.makeText(BaseSiWebViewActivity.this, param.getText(), Toast.LENGTH_SHORT).show();
                    function.onCallBack(null);
                }catch (Exception ex) {
                    Log.e(TAG,ex.getMessage());
                }
            }
        });

        //1.finishSelf  只需要调用finish()，js和url需要验证是不是这种场景
        webView.registerHandler("Native.killSelf", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    // finish only schedules the activity to close, so the callback on the next
                    // line still runs.
                    BaseSiWebViewActivity.this.finish();
                    function.onCallBack(null);
                }catch (Exception ex) {
                    Log.e(TAG,ex.getMessage());
                }
            }
        });

        //2.changeTitle
        webView.registerHandler("Native.setNativeTitle", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    TextParam param = JsonMapper.fromJson(data, TextParam.class);
                    BaseSiWebViewActivity.this.setNativeTitle(param.getText());
                    function.onCallBack(null);
                }catch (Exception ex) {
                    Log.e(TAG,ex.getMessage());
                }
            }
        });

        //3.返回按钮的动作
        webView.registerHandler("Native.setActionBarBackFuctionNative", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    BaseSiWebViewActivity.this.useNativeBack();
                    function.onCallBack(null);
                }catch (Exception ex) {
                    Log.e(TAG,ex.getMessage());
                }
            }
        });

        //4.返回按钮的动作
        webView.registerHandler("Native.setActionBarBackFuctionWeb", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    BaseSiWebViewActivity.this.useWebBack();
                    function.onCallBack(null);
                }catch (Exception ex) {
                    Log.e(TAG,ex.getMessage());
                }
            }
        });

        //5.获取token
        webView.registerHandler("Native.requestGetToken", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    // The token reaches the page separately, through J2J.saveNativeAccessToken;
                    // this callback itself returns null.
                    BaseSiWebViewActivity.this.requestAccessToken();
                    function.onCallBack(null);
                }catch (Exception ex) {
                    Log.e(TAG,ex.getMessage());
                }
            }
        });

        //6.
        webView.registerHandler("Native.requestRefreshCookie", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    // In this class requestRefreshCookie only logs; a subclass such as
                    // SimpleSiWebViewActivity re-syncs the cookie and notifies the page.
                    BaseSiWebViewActivity.this.requestRefreshCookie();
                    function.onCallBack(null);
                }catch (Exception ex) {
                    Log.e(TAG,ex.getMessage());
                }
            }
        });

        //7.返回按钮的动作
        webView.registerHandler("Native.setActionBarBackFuctionCustom", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    BaseSiWebViewActivity.this.useCustomBack();
                    function.onCallBack(null);
                }catch (Exception ex) {
                    Log.e(TAG,ex.getMessage());
                }
            }
        });

        //8.重新加载（仅回调，不做处理）
        webView.registerHandler("Native.errorReload", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    function.onCallBack(null);
                }catch (Exception ex) {
                    Log.e(TAG,ex.getMessage());
                }
            }
        });

        //9.隐藏/显示ActionBar
        webView.registerHandler("Native.setShowActionBar", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    // The payload must contain a nested param object holding the three flags; if
                    // param is missing, applyActionBarParam throws and the error is logged here.
                    ActionBarParam param = JsonMapper.fromJson(data, ActionBarParam.class);
                    BaseSiWebViewActivity.this.applyActionBarParam(param);
                    function.onCallBack(null);
                }catch (Exception ex) {
                    Log.e(TAG,ex.getMessage());
                }
            }
        });

        //10.NativeStorage
        webView.registerHandler("Native.saveNativeStorage", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
            	try {
                    // Each key-value pair in the payload's param map is written into
                    // NativeStorage.
                    ParamResultOfStorage param = JsonMapper.fromJson(data, ParamResultOfStorage.class);
                    BaseSiWebViewActivity.this.saveNativeStorage(param);
                    function.onCallBack(null);
                }catch (Exception ex) {
                    Log.e(TAG,ex.getMessage());
                }
            }
        });

        //11.
        webView.registerHandler("Native.getNativeStorage", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    TextParam param = JsonMapper.fromJson(data, TextParam.class);
                    // The reply carries the value read for the key given in the payload's text
                    // field.
                    String result = BaseSiWebViewActivity.this.getNativeStorage(param.getText());
                    function.onCallBack(result);
                }catch (Exception ex) {
                    Log.e(TAG,ex.getMessage());
                }
            }
        });
    }

    /**
     * Writes pairs one at a time into the NativeStorage instance for this context. If getParam
     * returns null or a put throws, the exception is printed and the remaining pairs are skipped;
     * pairs already put are not undone here.
     */
    private void saveNativeStorage(ParamResultOfStorage paramResultOfStorage) {
	NativeStorage storage = NativeStorage.getInstance(this);
	try {
		Set<Map.Entry<String, String>> entrys = paramResultOfStorage.getParam().entrySet();
		for (Map.Entry<String, String> entry : entrys) {
			storage.put(entry.getKey(), entry.getValue());
		}
	} catch (Exception e) {
		e.printStackTrace();
	}
   }
    private String getNativeStorage(String key) {
	return NativeStorage.getInstance(this).get(key);
	}
    /**
     * Each flag drives one ActionBarHelper setter: true shows the view and false sets it to GONE.
     * Example: back=true, close=false, refresh=true keeps the back area and the refresh button and
     * removes the close button.
     */
    private void applyActionBarParam(ActionBarParam param) {
        //actionbar
        //实现三种效果: BackButton, CloseButton, RefreshButton
        if (param.getParam().isShowBack()) {
            ActionBarHelper.setLayoutVisible(this.getActionBar(),true);
        } else {
            ActionBarHelper.setLayoutVisible(this.getActionBar(),false);
        }
        if (param.getParam().isShowClose()) {
            ActionBarHelper.setCloseVisible(this.getActionBar(),true);
        } else {
            ActionBarHelper.setCloseVisible(this.getActionBar(),false);
        }

        if (param.getParam().isShowRefresh()) {
            ActionBarHelper.setRefreshVisible(this.getActionBar(),true);
        } else {
            ActionBarHelper.setRefreshVisible(this.getActionBar(),false);
        }
    }

    //在Base类里，把webview的配置放在这里再统一配置一次
    private void configureWebSettings(TenWebView webView) {

        WebSettings webSetting = webView.getSettings();

        webSetting.setJavaScriptEnabled(true);

        webSetting.setDatabaseEnabled(true);

        webSetting.setDomStorageEnabled(true);

        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setGeolocationEnabled(true);

        //根据网络连接状态设置
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // With an active network the normal cache rules apply. With none, cached copies are used
        // even if stale, and the network is tried only for missing entries. The check runs once,
        // at setup, so a later change in connectivity does not switch the mode.
        if (cm.getActiveNetworkInfo() != null) {
            webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
        }else {
            webSetting.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }

        webSetting.setMediaPlaybackRequiresUserGesture(true);

        //设置Web存储路径
        String dir = getFilesDir().getAbsolutePath() + "/cache";
        // The database and the app cache share one folder, <filesDir>/cache, under the app's
        // private files directory.
        Log.e("cacheDirPath==", dir);
        webSetting.setDatabasePath(dir);
        webSetting.setAppCachePath(dir);

        webSetting.setAppCacheEnabled(true);
        webSetting.setNeedInitialFocus(true);

	    webSetting.setAllowUniversalAccessFromFileURLs(true);
	    webSetting.setAllowFileAccessFromFileURLs(true);
        //同步cookie
        syncCookie(this, url, createCookieParam());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSetting.setMixedContentMode(0);
        }
    }

    //1.对外的初始化画面title需求
    public void setNativeTitle(String text) {
	((TextView) this.getActionBar().getCustomView().findViewById(R.id.actionBar_webView_title)).setText(text);
    }

    /**
     * Stays null until a page chooses a back mode; while it is null, both the action bar back
     * button and the back key simply finish the activity.
     */
    protected OnBackListener currentBackAction;
    /**
     * Passes the back press to onBackPressed rather than to the page history.
     */
    protected OnBackListener nativeBackAction = new OnBackListener() {
        @Override
        public void onBack() {
            BaseSiWebViewActivity.this.onBackPressed();
        }
    };
    public void useNativeBack() {
        currentBackAction = nativeBackAction;
    }

    /**
     * Steps back through the page history while there is any; on the first page it falls back to
     * onBackPressed.
     */
    protected OnBackListener webBackAction = new OnBackListener() {
        @Override
        public void onBack() {
            if (BaseSiWebViewActivity.this.webView.canGoBack()) {
                BaseSiWebViewActivity.this.webView.goBack();
            } else {
                BaseSiWebViewActivity.this.onBackPressed();
	             }
        }
    };
    public void useWebBack() {
        currentBackAction = webBackAction;
    }
    /**
     * Leaves navigation to the page: it only calls J2J.onCustomGoBackSuccessed, and the page's
     * script decides what back means.
     */
    protected OnBackListener customBackAction = new OnBackListener() {
        @Override
        public void onBack() {
            BaseSiWebViewActivity.this.webView.loadUrl("javascript:J2J.onCustomGoBackSuccessed()");
        }

    };
    public void useCustomBack() {
        currentBackAction = customBackAction;
    }

    // 用户信息的获取，设定
    public void requestAccessToken() {
        // Calls createCookieParam again, so subclasses that override it change what is sent here.
        // A new timestamped value is built on each call, so it differs from the value written to
        // the cookie earlier.
        String param = createCookieParam().getValue();
        webView.loadUrl("javascript:J2J.saveNativeAccessToken('" + param + "')");
    }

    public void notifyCookieRefreshed() {
        // Subclasses call this after re-syncing the cookie so the page knows the new cookie is in
        // place.
        webView.loadUrl("javascript:J2J.onRefreshCookieSuccessed()");
    }

    public void requestRefreshCookie() {
        Log2.logDebug(TAG, "BaseSiWebView requestRefreshCookie");
    }

    /**
     * Clears every stored cookie, then writes one cookie built from the CookieParam for the main
     * URL and for each extra URL, then flushes. Any exception, including one from getDomain, is
     * caught and logged; cookies for later URLs are then not written and the sync is skipped.
     */
    protected void syncCookie(Context context, String url, CookieParam cookie) {
        try {
            Log2.logDebug("Nat: webView.syncCookie.url", url);
            // createInstance must run before getInstance().sync() further down.
            CookieSyncManager.createInstance(context);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            cookieManager.removeSessionCookie();
            cookieManager.removeAllCookie();

            // 输出旧的cookie
            String oldCookie = cookieManager.getCookie(url);
            if (oldCookie != null) {
                // cookie中含有token，不输出其内容
                Log2.logDebug("Nat: webView.syncCookieOutter.oldCookie", "(exists)");
            }
            // 设置新的cookie
            String value =
                    String.format(cookie.getName() + "=%s", cookie.getValue())
                            + String.format(";domain=%s", getDomain(url))
                            + String.format(";path=%s", "/");

            cookieManager.setCookie(url, value);

            //额外URL
            if (moreUrls != null && moreUrls.size() > 0) {
                for (int i = 0;i < moreUrls.size();i++) {
                    String moreValue =
                            String.format(cookie.getName() + "=%s", cookie.getValue())
                                    + String.format(";domain=%s", getDomain(moreUrls.get(i)))
                                    + String.format(";path=%s", "/");
                    cookieManager.setCookie(moreUrls.get(i), moreValue);
                }
            }
            // Flushes the cookie changes above so the web view sees them before the page loads.
            CookieSyncManager.getInstance().sync();
            // 检查新的cookie
            String newCookie = cookieManager.getCookie(url);
            if (newCookie != null) {
                Log2.logDebug("Nat: webView.syncCookie.newCookie", "(exists)");
            }
        } catch (Exception ex) {
            Log2.logError("Nat: webView.syncCookie failed", ex.toString());
        }
    }

    //取URL的host，去掉开头的"www."
    public static String getDomain(String strURL)
            throws URISyntaxException {
        URI uri = new URI(strURL);
        String domain = uri.getHost();
        return domain.startsWith("www.") ? domain.substring(4) : domain;
    }

    /**
     * The default token is a fixed prefix plus the current time in milliseconds, so each call
     * yields a new value; subclasses override this to supply their own token.
     */
    public CookieParam createCookieParam() {
        // BaseSiWebView方法创建默认cookie
        CookieParam cookie = new CookieParam();
        cookie.setName("token");
        cookie.setValue("BaseSiWebViewToken" + new java.util.Date().getTime());
        return cookie;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key follows the same rule as the action bar back area: the selected
        // OnBackListener, or finish when none is set.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(currentBackAction!=null){
                currentBackAction.onBack();
            } else {
                finish();
            }
            return true;   //屏蔽back的正常onback流程
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Answers any chooser callback still pending with null, so the page is not left waiting
        // when the picker returned nothing usable.
        if (uploadCallback != null) {
            uploadCallback.onReceiveValue(null);
            uploadCallback = null;
        }
        if (uploadCallbacks != null) {
            uploadCallbacks.onReceiveValue(null);
            uploadCallbacks = null;
        }
        webView.resumeTimers();
        webView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        webView.onPause();
        webView.pauseTimers();
    }

    /**
     * Allows up to 9 photos, with a camera entry and GIFs and no preview; the result returns to
     * onActivityResult under PhotoPicker.REQUEST_CODE.
     */
    private void openPhotoPicker(){
        PhotoPicker.builder()
                .setPhotoCount(9)
                .setShowCamera(true)
                .setShowGif(true)
                .setPreviewEnabled(false)
                .start(BaseSiWebViewActivity.this, PhotoPicker.REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent){
        super.onActivityResult(requestCode, resultCode, intent);

        if(resultCode == RESULT_OK && requestCode == chooserRequestCode){

        }else if(resultCode == RESULT_OK && requestCode == PhotoPicker.REQUEST_CODE) {
            if (uploadCallback != null) {
                Uri result;
                if (resultCode == RESULT_OK && requestCode == PhotoPicker.REQUEST_CODE) {
                    ArrayList<String> photos = intent.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
                    // The single-Uri callback receives only the first selected photo.
                    result = fileToUri(this, new File(photos.get(0)));
                    uploadCallback.onReceiveValue(result);
                    uploadCallback = null;
                } else {
                    uploadCallback.onReceiveValue(null);
                }
            }

            if (uploadCallbacks != null) {
                Uri[] selectedResults = null;

                if (resultCode == RESULT_OK && requestCode == PhotoPicker.REQUEST_CODE) {
                    ArrayList<String> photos =
                            intent.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
                    // Each selected path becomes a content Uri through fileToUri, in list order.
                    // Example: picking 3 photos yields an array of 3 Uris.
                    selectedResults = new Uri[photos.size()];
                    for(int i = 0;i < photos.size();i++) {
                        selectedResults[i] = fileToUri(this, new File(photos.get(i)));
                        Log.e("photos"+i,photos.get(i));
                        Log.e("selectedResults"+i,selectedResults[i].toString());
                    }
                    uploadCallbacks.onReceiveValue(selectedResults);
                    uploadCallbacks = null;
                } else {
                    uploadCallbacks.onReceiveValue(null);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        if( webView != null )
            webView.destroy();
        super.onDestroy();
    }

    public static Uri fileToUri(Context context, File file) {
        //得到文件的绝对路径
        String filePath = file.getAbsolutePath();
        //把文件路径换成Uri的格式
        Uri imageUri = null;
        //创建content类型的Uri
        ContentResolver cr = context.getContentResolver();
        Cursor cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.ImageColumns._ID},
                MediaStore.Images.ImageColumns.DATA + "=? ",
                new String[]{filePath}, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor
                    .getColumnIndex(MediaStore.MediaColumns._ID));
            Uri baseUri = Uri.parse("content://media/external/images/media");
            imageUri = Uri.withAppendedPath(baseUri, "" + id);
        } else {
            //图库中没有该文件时,将文件插入到系统图库
            if (file.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                imageUri = context.getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            }
        }
        // Closed on both branches, including when moveToFirst finds no row.
        if (cursor != null) {
            cursor.close();
        }
        return imageUri;
    }


    class WebChromeHandler extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int progress){
            // Progress 100 hides the bar. Any lower value shows the bar again if it is hidden and
            // sets the value, so a new load after a finished one brings the bar back.
            if(progress == 100){
                progressBar.setVisibility(View.GONE);
            }else{
                if(progressBar.getVisibility() == View.GONE){
                    progressBar.setVisibility(View.VISIBLE);
                }
                progressBar.setProgress(progress);
            }
            super.onProgressChanged(view, progress);
        }

        //For Android5.0+
        @Override
        public boolean onShowFileChooser(WebView webView,
                                         ValueCallback<Uri[]> filePathCallback,
                                         WebChromeClient.FileChooserParams fileChooserParams) {
            // Keeps the callback for onActivityResult and returns true, telling the web view that
            // the app will answer it. The chooser params are not read; the photo picker always
            // opens.
            Log.i("test","openFileChooser 4:" + filePathCallback.toString());
            BaseSiWebViewActivity.this.uploadCallbacks = filePathCallback;
            openPhotoPicker();
            return true;
        }
    }

    //下载的处理类
    private class DownloadHandler implements DownloadListener {

	@Override
	public void onDownloadStart(String url, String userAgent,
		String contentDisposition, String mimetype,
		long contentLength) {
	    Log.i("tag", "url="+url);
	    Log.i("tag", "userAgent="+userAgent);
	    Log.i("tag", "contentDisposition="+contentDisposition);
	    Log.i("tag", "mimetype="+mimetype);
	    Log.i("tag", "contentLength="+contentLength);
	    // Downloads are passed on: the URL is opened with ACTION_VIEW for another app to handle,
	    // and the other arguments are only logged.
	    Uri uri = Uri.parse(url);
	    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
	    startActivity(intent);
	}

    }
}
