/*
 * Hosts one web page: a title bar stacked above a TenWebView, both built during construction, with
 * the page URL loaded as the last construction step. JavaScript bridge handlers, registered before
 * that load, let the page show toasts, open or finish pages, read its launch parameter, use native
 * key-value storage, pick photos and take over the back button. Back presses go through
 * navigateBack, which prefers a page-installed callback over the hosting activity's handler. Photo
 * picker results reach the web view's pending file chooser callbacks only when the activity
 * forwards them to onActivityResult.
 */
package net.quarotra.fun.envlib.base.jtcWeb.views;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.neusoft.si.base.core.utils.JsonMapper;
import com.neusoft.si.j2jlib.webview.bean.NativeStorage;
import com.neusoft.si.j2jlib.webview.bean.TextParam;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

import me.iwf.photopicker.PhotoPicker;

import net.quarotra.fun.envlib.R;
import net.quarotra.fun.envlib.base.jtcWeb.TenBaseSiWebViewActivity;
import net.quarotra.fun.envlib.base.jtcWeb.callback.CustomBackCallback;
import net.quarotra.fun.envlib.base.util.DisplayUtil;

public class TenView extends LinearLayout {

    public int titleId;
    public String title;
    public String pageId;
    public String param;
    /**
     * When non-null, back presses are routed here instead of to the activity. The only assignment
     * in this class installs goBackListener, and nothing here clears it again.
     */
    public CustomBackCallback customBackCallback;
    public String url;


    private LayoutInflater inflater;
    private LinearLayout rootLayout;
    private View actionBarView;
    private TenWebView webView;

    private final long defaultTimeout=60;

    /**
     * Package-visible so subclasses in this package can use it directly; getmContext returns it,
     * and several handlers cast it to an activity type.
     */
    Context context;
    public TenView(Context context) {
        super(context);
        this.context = context;
        initView(null, 0);

    }

    public TenView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(attrs, 0);
    }

    public TenView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView(attrs, defStyleAttr);
    }

    /**
     * Fields are assigned before initView because inflateLayout reads url and the default title
     * bar reads title; with the other constructors both stay null.
     */
    public TenView(Context context, String url, String pageId, String param, int titleId, String title) {
        super(context);
        this.context = context;
        this.titleId = titleId;
        this.url = url;
        this.pageId = pageId;
        this.param = param;
        this.title = title;
        initView(null, 0);
    }
    private void initView(AttributeSet attrs, int defStyleAttr) {
        inflateLayout();
        initListeners();
        initStyles();
    }

    public void goBack() {
        navigateBack();
    }

    public TenWebView getTenWebView() {
        return webView;
    }

    public void pauseWebView() {
        webView.onPause();
    }

    public void resumeWebView() {
        webView.onResume();
    }

    public void pauseTimers() {
        webView.pauseTimers();
    }

    public void resumeTimers() {

        webView.resumeTimers();

    }

    public void reload() {
        webView.reload();
    }

    public void stopLoading() {
        webView.stopLoading();
    }

    public boolean canGoBack() {
        return webView.canGoBack();
    }

    public void goBackInWebView() {
        webView.goBack();
    }

    /**
     * Installed by the page through Native.setActionBarBackFuctionCustom. It only notifies the
     * page via J2J.onCustomGoBackSuccessed and leaves the actual navigation to the page's script.
     */
    protected CustomBackCallback goBackListener = new CustomBackCallback() {

        @Override
        public void onGoBack() {
            webView.loadUrl("javascript:J2J.onCustomGoBackSuccessed()");
        }
    };

    /**
     * Without a custom callback the context must be a TenBaseSiWebViewActivity, otherwise the cast
     * throws.
     */
    public void navigateBack() {

        if (customBackCallback != null) {
            customBackCallback.onGoBack();
        } else {
            ((TenBaseSiWebViewActivity)getmContext()).handleBackPressed();
        }

    }

    // 将选中的图片回传给网页的文件选择回调
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only photo picker results are handled; any other request code is ignored. Each pending
        // callback is answered once and then cleared, receiving null on cancel. When neither
        // callback is pending, as after Native.pickPhotos, the result does nothing here.
        if (requestCode == PhotoPicker.REQUEST_CODE) {
            if (webView.fileChooserCallback != null) {
                if (resultCode == Activity.RESULT_OK && requestCode == PhotoPicker.REQUEST_CODE) {
                    // The single-file callback receives only the first picked path, so three
                    // selected photos yield the Uri of photos.get(0).
                    ArrayList<String> photos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
                    Uri uri = getImageUri(context,new File(photos.get(0)));
                    webView.fileChooserCallback.onReceiveValue(uri);
                    webView.fileChooserCallback=null;
                } else {
                    webView.fileChooserCallback.onReceiveValue(null);
                    webView.fileChooserCallback=null;

                }
            }
            if (webView.fileChooserCallbacks != null) {
                if (resultCode == Activity.RESULT_OK && requestCode == PhotoPicker.REQUEST_CODE) {
                    ArrayList<String> photos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);

                    // The multi-file callback gets one Uri per picked path, in picking order.
                    Uri[] selectedResults = new Uri[photos.size()];
                    for (int i = 0; i < photos.size(); i++) {
                        selectedResults[i] = getImageUri(context,new File(photos.get(i)));
                        Log.e("photos" + i, photos.get(i));
                        Log.e("selectedResults" + i, selectedResults[i].toString());
                    }
                    webView.fileChooserCallbacks.onReceiveValue(selectedResults);
                    webView.fileChooserCallbacks=null;
                } else {
                    webView.fileChooserCallbacks.onReceiveValue(null);
                    webView.fileChooserCallbacks=null;

                }
            }
        }

    }

    // 在媒体库中查找图片的Uri，找不到且文件存在时插入一条记录
    public static  Uri getImageUri(Context context, File imageFile){
        // Looks the absolute path up in the DATA column of external images, asking only for the
        // _ID column.
        String filePath = imageFile.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] { MediaStore.Images.Media._ID },
                MediaStore.Images.Media.DATA + "=? ",
                new String[] { filePath }, null);

        if (cursor != null && cursor.moveToFirst()) {

            int id = cursor.getInt(cursor
                    .getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            Uri baseUri = Uri.parse("content://media/external/images/media");
            return Uri.withAppendedPath(baseUri, "" + id);
        } else {
            if (cursor != null) {
                cursor.close();
            }

            // With no matching row, an existing file is registered by inserting a row that holds
            // only its path, and the Uri returned by the insert is used; a missing file yields
            // null.
            if (imageFile.exists()) {

                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                return context.getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }

    }
    private void inflateLayout() {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootLayout = (LinearLayout) inflater.inflate(R.layout.a1_ten_view, null);

        // The title bar and web view factories run here, inside the constructor. Overrides
        // therefore execute before any subclass field initializers or constructor bodies, and must
        // rely only on state set up by this class.
        actionBarView = createTitleBar(inflater);
        webView = createWebView(inflater);
        // The bar is fixed at 50 dp tall, and the web view takes the remaining height of the
        // vertical root.
        actionBarView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(getmContext(), 50.0F)));
        webView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        rootLayout.addView(actionBarView);
        rootLayout.addView(webView);

        // Handlers are registered after the web view exists and before the URL is loaded, so they
        // are in place when the page first calls into the bridge.
        registerJsHandlers();

        rootLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(rootLayout);
        webView.loadUrl(url);
    }

    public void setActionBarTitle(String title) {
        // Requires the current title bar to contain actionBar_webView_title. A subclass bar layout
        // without that id makes findViewById return null and setText throw.
        TextView webViewTitle = (TextView) actionBarView.findViewById(R.id.actionBar_webView_title);
        webViewTitle.setText(title);
    }

    /**
     * The default bar shows the title field as its text. Its back row goes through navigateBack,
     * and its close and refresh rows are delegated to the TenBaseSiWebViewActivity host.
     */
    protected View createTitleBar(LayoutInflater inflater) {
        View actionBarView = inflater.inflate(R.layout.a1_title_and_back, null);
        TextView webViewTitle = (TextView) actionBarView.findViewById(R.id.actionBar_webView_title);
        webViewTitle.setText(this.title);
        LinearLayout backView = (LinearLayout) actionBarView.findViewById(R.id.ll_layout_actionbar);
        backView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                navigateBack();
            }
        });

        LinearLayout closeView = (LinearLayout) actionBarView.findViewById(R.id.actionBar_webView_close);
        closeView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                ((TenBaseSiWebViewActivity)getmContext()).popViewOrExit();
            }
        });

        LinearLayout refreshView = (LinearLayout) actionBarView.findViewById(R.id.actionBar_webView_refresh);
        refreshView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                ((TenBaseSiWebViewActivity)getmContext()).reloadCurrentView();
            }
        });
        return actionBarView;
    }

    protected TenWebView createWebView(LayoutInflater inflater) {
        // The root of the ten_webview layout must be a TenWebView, or this cast throws.
        return (TenWebView) inflater.inflate(R.layout.ten_webview, null);
    }

    private void initListeners() {

    }

    private void initStyles() {
    }

    /**
     * Every handler catches its own exceptions and only logs them, and in that case the page's
     * callback is never invoked, so a failed call gets no reply. Successful calls reply with null,
     * and any data goes back to the page through separate javascript: calls.
     */
    protected void registerJsHandlers() {

        // handlers
        webView.registerHandler("Native.showToast", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    // data must be JSON that maps onto TextParam; its text is shown as a short
                    // toast.
                    TextParam param = JsonMapper.fromJson(data, TextParam.class);
                    Toast.makeText(getmContext(), param.getText(), Toast.LENGTH_SHORT).show();
                    function.onCallBack(null);

                } catch (Exception e) {
                    Log.e("Tenview", e.getMessage());
                }
            }

        });

        webView.registerHandler("Native.setActionBarBackFuctionCustom", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    // From now on navigateBack routes to goBackListener for the rest of this
                    // view's life.
                    customBackCallback = goBackListener;
                    function.onCallBack(null);

                } catch (Exception e) {
                    Log.e("TAG", e.getMessage());
                }
            }

        });

        webView.registerHandler("Native.killSelf", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    ((TenBaseSiWebViewActivity)getmContext()).finish();
                    function.onCallBack(null);
                } catch (Exception e) {
                    Log.e("TAG", e.getMessage());
                }
            }

        });

        webView.registerHandler("Native.createNewWebPage", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    JSONObject json = JSON.parseObject(data);
                    // Both pageId and url must be present, otherwise a toast reports missing
                    // parameters; the page gets a reply in both cases.
                    if (json.containsKey("pageId") && json.containsKey("url")) {
                        ((TenBaseSiWebViewActivity)context).openPage(json);
                    } else {
                        Toast.makeText(context, "缺少必要参数，请检查！", Toast.LENGTH_SHORT).show();
                    }
                    function.onCallBack(null);

                } catch (Exception e) {
                    Log.e("Tenview", e.getMessage());
                }
            }

        });

        webView.registerHandler("Native.fetchParam", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    // The value goes back through an injected J2J.onFetchParamSuccessed call, so
                    // the bridge reply itself carries nothing.
                    fetchParam();
                    function.onCallBack(null);

                } catch (Exception e) {
                    Log.e("Tenview", e.getMessage());
                }
            }

        });

        webView.registerHandler("Native.sendResultToOtherPage", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    JSONObject json = JSON.parseObject(data);
                    ((TenBaseSiWebViewActivity)context).goToPage(json);
                    function.onCallBack(null);
                } catch (Exception e) {
                    Log.e("Tenview", e.getMessage());
                }
            }

        });

        webView.registerHandler("Native.saveNativeStorage", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    JSONObject json = JSONObject.parseObject(data);
                    saveNativeStorage(json);
                    function.onCallBack(null);
                } catch (Exception e) {
                    Log.e("Tenview", e.getMessage());
                }
            }

        });

        webView.registerHandler("Native.getNativeStorage", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    // data is used verbatim as the storage key and is not parsed as JSON.
                    getNativeStorage(data);
                    function.onCallBack(null);
                } catch (Exception e) {
                    Log.e("Tenview", e.getMessage());
                }
            }

        });

        webView.registerHandler("Native.pickPhotos", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    // data must be a plain integer such as 3. Anything else throws
                    // NumberFormatException, which is logged, and no picker opens.
                    int count = Integer.parseInt(data);
                    pickPhotos(count);
                    function.onCallBack(null);

                } catch (Exception e) {
                    Log.e("Tenview", e.getMessage());
                }
            }
        });

    }


    public Context getmContext() {
        return context;
    }

    private void saveNativeStorage(JSONObject json) {
        NativeStorage nativeStorage = NativeStorage.getInstance(getmContext());
        // Each top-level entry becomes one stored string. String values are stored as they are;
        // other values fail the cast and are serialized to JSON. For example,
        // {"a":"x","b":{"c":1},"n":5} stores a as x, b as {"c":1} and n as 5. A JSON null value
        // passes the cast and is stored as null.
        for (Map.Entry<String, Object> entry : json.entrySet()) {
            String value = null;
            try {
                value = (String) entry.getValue();

            } catch (Exception e) {
                value = JSON.toJSONString(entry.getValue());
            }
            nativeStorage.put(entry.getKey(), value);
        }
    }

    private void getNativeStorage(String key) {
        NativeStorage nativeStorage = NativeStorage.getInstance(getmContext());
        String value = nativeStorage.get(key);
        String script;
        // A value that parses as a JSON object is passed to the page as an object literal.
        // Anything else, including arrays and plain text, lands in the catch and is sent as a
        // quoted string. A missing key makes value null, which also lands in the catch and reaches
        // the page as the text null.
        try {
            script = "javascript:J2J.onGetNativeStorageSuccessed(" + JSON.parseObject(value).toJSONString() + ")";
        } catch (Exception e) {
            // 作为JS字符串字面量传入，需转义引号、反斜杠和换行
            String escaped = String.valueOf(value).replace("\\", "\\\\").replace("'", "\\'")
                    .replace("\n", "\\n").replace("\r", "\\r");
            // Backslashes are escaped first so that the backslashes added for quotes and newlines
            // are not doubled; for example, a'b\c becomes a\'b\\c.
            script = "javascript:J2J.onGetNativeStorageSuccessed('" + escaped + "')";
        }
        webView.loadUrl(script);
    }


    private void pickPhotos(int count) {
        // The result returns to the hosting activity under PhotoPicker.REQUEST_CODE, and context
        // must be an Activity for this cast to succeed.
        PhotoPicker.builder().setPhotoCount(count).setShowCamera(true).setShowGif(true).setPreviewEnabled(false).start((Activity) context, PhotoPicker.REQUEST_CODE);
    }

    public void fetchParam() {
        String script;
        try {
            // Any JSON value in param, not only an object, is parsed, re-serialized and passed as
            // a literal; text that fails to parse falls through to the quoted-string branch.
            script = "javascript:J2J.onFetchParamSuccessed(" + JSON.toJSONString(JSON.parse(param)) + ")";
        } catch (Exception e) {
            // 作为JS字符串字面量传入，需转义引号、反斜杠和换行
            String escaped = String.valueOf(param).replace("\\", "\\\\").replace("'", "\\'")
                    .replace("\n", "\\n").replace("\r", "\\r");
            // Uses the same escaping order as getNativeStorage, backslashes first.
            script = "javascript:J2J.onFetchParamSuccessed('" + escaped + "')";
        }
        webView.loadUrl(script);
    }

    public void sendResultToPage(JSONObject json) {
        // json is serialized into the call as an object literal for the page's
        // J2J.onReceiverResult.
        webView.loadUrl("javascript:J2J.onReceiverResult(" + json.toJSONString() + ")");
    }

}
