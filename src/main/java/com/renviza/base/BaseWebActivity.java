/*
 * Base activity hosting a WebView with a progress bar, a load-error panel with a refresh button,
 * and a JavaScript bridge used for sharing. Subclasses call initWebView after setting their
 * layout, then loadUrl. The first loadUrl configures the WebView once and installs the clients
 * that drive showProgress, onPageDone and showLoadError. The loadError flag is set by the error
 * callback, cleared at each loadUrl and read by onPageDone to choose between the page and the
 * error panel. Pages call myObj.fun1FromAndroid with a JSON string, which becomes a share dialog
 * and then a ShareService request.
 */
package com.renviza.base;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebSettings.ZoomDensity;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.renviza.kdmsp.tool.LogHelper;
import com.renviza.mycz.R;
import com.renviza.mycz.callback.SelectionCallback;
import com.renviza.mycz.dialog.ShareDialog;
import com.renviza.mycz.model.ShareModel;
import com.renviza.mycz.service.ShareService;
import com.renviza.mycz.util.NetworkUtil;
import com.renviza.mycz.util.ShareUtils;
import com.renviza.mycz.util.VersionUtils;

import org.json.JSONObject;

public class BaseWebActivity extends MyBaseActivity {
	protected WebView webView;
    protected ProgressBar progressBar;
    protected RelativeLayout rootLayout;
    protected WebSettings webSettings = null;
    protected View loadErrorView;
	protected Button refreshButton;
    /**
     * Cleared at the start of each loadUrl and set by showLoadError. onPageDone reads it to decide
     * which view stays visible.
     */
    protected boolean loadError = false;
    /**
     * Read only during the one-time setup, so it must be set before the first loadUrl.
     */
    protected boolean transparentBackground = false;
    /**
     * When true, network images are blocked at each page start and unblocked in onPageDone.
     */
    protected boolean blockNetworkImage = false;
    protected boolean clearCacheOnLoad = false;		//加载时是否清空缓存
    protected boolean cacheEnabled = true;		//是否启用本地缓存
    protected boolean loading = false;
    
    /**
     * The last non-empty URL passed to loadUrl. The refresh button reloads it.
     */
    protected String url = "";
    //share
    private String shareTitle="";
    /**
     * The share fields keep their values between bridge calls, so a key missing from a later JSON
     * leaves the earlier value in place.
     */
    private String shareContent="";
    private String shareImageUrl="";
    private String shareUrl="";

    @Override
	protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    }
    
    /**
     * Must run before loadUrl, which uses webView, progressBar and the error views found here.
     */
    public void initWebView() {
		rootLayout = (RelativeLayout) findViewById(R.id.view_layout);
        loadErrorView = findViewById(R.id.view_loaderror);
    	progressBar = (ProgressBar) findViewById(R.id.view_progressbar);
        webView = (WebView) findViewById(R.id.view_webview);
		refreshButton = (Button) findViewById(R.id.btn_refresh);
		refreshButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reloading clears loadError, but the WebView stays invisible from the earlier
				// error until onPageDone makes it visible again.
				loadUrl(url);
			}
		});
    }
    
    @SuppressLint("NewApi")
	protected void loadUrl(String url) {
        loadError = false;
    	// A null webSettings marks the WebView as not yet configured, so the clients and bridge
    	// are installed only once.
    	if (webSettings == null) {
    		if (transparentBackground) {
	            // Zero alpha makes the WebView background fully transparent.
	            webView.setBackgroundColor(0x00000000);
	            // Use a software layer so that the transparent background works.
	            if (VersionUtils.needsSoftwareLayer()) {
	                webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
	            }
    		}
 
            // Add a custom JavaScript interface.
            webView.addJavascriptInterface(new JsBridge(), "myObj");
            //初始缩放比例25%
            webView.setInitialScale(25);
            webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            //调整图片至适合webView的大小
            webSettings.setUseWideViewPort(true);
            // 缩放至屏幕的大小
            webSettings.setLoadWithOverviewMode(true);
            //缩放操作
            webSettings.setBuiltInZoomControls(true);
            webSettings.setSupportZoom(true); 
            //根据设备DPI设置合适的缩放比例
            int dpi = getResources().getDisplayMetrics().densityDpi;
            ZoomDensity zoomDensity = ZoomDensity.MEDIUM;
            // DENSITY_LOW (120) maps to CLOSE, MEDIUM (160) to MEDIUM, and HIGH (240) or XHIGH
            // (320) to FAR. Any other density, such as 480, keeps the MEDIUM default.
            switch (dpi) {
            case DisplayMetrics.DENSITY_LOW:
            	zoomDensity = ZoomDensity.CLOSE;
            	break;
            case DisplayMetrics.DENSITY_MEDIUM:
            	zoomDensity = ZoomDensity.MEDIUM;
            	break;
            case DisplayMetrics.DENSITY_HIGH:
            case DisplayMetrics.DENSITY_XHIGH:
            	zoomDensity = ZoomDensity.FAR;
            	break;
            }
            webSettings.setDefaultZoom(zoomDensity);

            webView.setWebViewClient(new WebViewClient() {
	            public void onPageStarted(WebView view, String url,
	                    Bitmap favicon) {
	                super.onPageStarted(view, url, favicon);
	                showProgress(); // 显示头部的加载条
	                if (blockNetworkImage) {
	                	//阻止显示图片，减少流量，提升页面显示速度
	                	webSettings.setBlockNetworkImage(true);
	                }
	            }
	
	            @Override
	            public void onPageFinished(WebView view, String url) {
	                super.onPageFinished(view, url);
	                onPageDone(view, url);
	            }
	
	            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
	                LogHelper.info("errorCode = " + errorCode);
	                showLoadError(view, errorCode, description, failingUrl);
	            }
        	});
            //设置web browser的事件
            webView.setWebChromeClient(new WebChromeClient() {
            	@Override
            	public void onProgressChanged(WebView view, int progress) {
            		super.onProgressChanged(view, progress);
            		progressBar.setProgress(progress); // 开启加载条的进度
            		progressBar.postInvalidate();
            		// onPageDone hides the bar too, so whichever of the two comes first hides it.
            		if (progressBar.getProgress() == 100) {
            			hideProgress();
            		}
            	}
            });
    	}
    	//加载时是否清空缓存
    	if (clearCacheOnLoad) {
    		// Passing false clears only the in-memory cache, not the disk files.
    		webView.clearCache(false);
    	}
    	//是否启用本地缓存
    	if (!cacheEnabled) {
    		// Once set, the no-cache mode is not switched back here, even if cacheEnabled later
    		// becomes true.
    		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
    	}

    	// An empty URL loads nothing and keeps the previous url, but the cache options above are
    	// still applied.
    	if (!TextUtils.isEmpty(url)) {
    		this.url = url;
	        webView.loadUrl(this.url);
	    	LogHelper.debug("mUrl = " + this.url);
    	}
    }
    
    protected void showProgress() {
    	progressBar.setVisibility(View.VISIBLE);
    }
    
    protected void hideProgress() {
    	progressBar.setVisibility(View.INVISIBLE);
    }
    
    /**
     * Hides the page and shows the error panel. onPageDone, which still runs after an error, keeps
     * the page hidden because loadError is now true.
     */
    protected void showLoadError(WebView view, int errorCode, String description, String failingUrl) {
    	loadError = true;
    	view.setVisibility(View.INVISIBLE);
        loadErrorView.setVisibility(View.VISIBLE);
    }
    
    protected void onPageDone(WebView view, String url) {
        if (blockNetworkImage) {
        	//重新加载网络图片
        	webSettings.setBlockNetworkImage(false);
        }
        if (progressBar.getVisibility() == View.VISIBLE) {
        	hideProgress(); // 把头部的加载条隐藏
        }
        if (loadError) {
        	if (view.getVisibility() == View.VISIBLE) {
        		view.setVisibility(View.INVISIBLE);
        	}
        } else {
        	// Making the page visible again here restores it after a successful reload following
        	// an error.
        	if (view.getVisibility() != View.VISIBLE) {
        		view.setVisibility(View.VISIBLE);
            }
        }
        // The panel is hidden only when no error happened during this load.
        if (loadErrorView.getVisibility() == View.VISIBLE && !loadError) {
        	loadErrorView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
        	// The WebView is detached from the layout before it is stopped and destroyed, and any
        	// exception is logged.
        	rootLayout.removeAllViews(); // 从activity布局删除webView
            try {
            	//停止加载
            	webView.setVisibility(View.GONE);
            	//释放资源
            	webView.stopLoading();
            	webView.removeAllViews();
                webView.destroy();
            	webView = null;
            } catch (Exception ex) {
            	LogHelper.debug("销毁mWebView出错");
            }
        }
        super.onDestroy();
    }


	/**
	 * 提供给javascript调用的接口
	 */
	class JsBridge {
		/**
		 * The annotation makes the method callable from page JavaScript. The call arrives on a
		 * non-UI thread, so the dialog is posted with runOnUiThread. Empty content is ignored.
		 */
		@JavascriptInterface
		public void fun1FromAndroid(final String content){
			//分享参数包含title、content、imgUrl、contentUrl
			if (!TextUtils.isEmpty(content)) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						showShareDialog(content);
					}
				});
		   }
		    
		}
	}

	/**
	 * 将分享窗显示出来
	 * @param content json串，
	 */
	private void showShareDialog(String content) {

		// Without a network connection nothing is shown. If the JSON does not parse, the error is
		// printed and the dialog still opens with the earlier or empty share values.
		if (NetworkUtil.isNetworkAvailable(context, true)) {
			//将content转化为json，取出里面的参数
			try {
				JSONObject json = new JSONObject(content);
				if (!json.isNull("title")) {
					shareTitle = json.getString("title");
				}
				if (!json.isNull("content")) {
					shareContent = json.getString("content");
				}
				if (!json.isNull("imgUrl")) {
					shareImageUrl = json.getString("imgUrl");
				}
				if (!json.isNull("contentUrl")) {
					shareUrl = json.getString("contentUrl");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			ShareDialog shareDialog = new ShareDialog(context);
			shareDialog.setCancelable(true);
			shareDialog.setCanceledOnTouchOutside(true);
			shareDialog.setShareText(shareUrl);
			shareDialog.show();

			// The selected item must be an Integer platform id. Any other type throws a
			// ClassCastException, which the empty catch discards.
			shareDialog.setShareListener(new SelectionCallback() {
				@Override
				public void onSelected(Object item) {
					try {
						if (item != null) {
							Integer platform = (Integer) item;
							if (platform != null) {
								shareToPlatform(platform);
							}
						}
					} catch (Exception ex) {
					}
				}
			});
		}

	}

	/**
	 * 启动分享服务
	 *
	 * @param shareType 分享平台
	 */
	private void shareToPlatform(int shareType) {

		// Builds the share request from the stored fields. For example, title "A" and content "B"
		// give the file name "【A】B", and the site is the app name followed by the share URL. A
		// missing image URL or title falls back to a default.
		ShareModel model = new ShareModel();
		model.setType(2);

		model.setPlatform(shareType);
		model.setContent(shareContent);
		model.setFileName("【" + shareTitle + "】"+shareContent);
		model.setSite(getString(R.string.share_app_name)+shareUrl);
		if(TextUtils.isEmpty(shareImageUrl)) {
			model.setImageUrl("http://share.example/share.png");
		} else {
			model.setImageUrl(shareImageUrl);
		}
		model.setUrl(shareUrl);
		model.setResType(ShareUtils.ResType.Calendar.getType());    //日历类型
		model.setResId(0);
		if(!TextUtils.isEmpty(shareTitle)) {
			model.setTitle(shareTitle);
		} else {
			model.setTitle(context.getString(R.string.share_des));
		}

		// The explicit package and the ShareService.className action direct the intent to this
		// app's share service, with the model passed as a Parcelable under "value".
		Intent intent = new Intent();
		intent.setAction(ShareService.className);
		intent.setPackage(getPackageName());
		Bundle bundle = new Bundle();
		bundle.putParcelable("value", model);
		intent.putExtras(bundle);
		startService(intent);

		//设置分享结果返回监听
		ShareService.setResultListener(new ShareService.ShareResultListener() {
			@Override
			public void onShareResult(Bundle bundle, int requestCode) {
			}
		});
	}
	
}
