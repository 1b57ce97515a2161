/*
 * Shows a web page described by a BrowserOption in a DWebView with JavaScript bridges. launch
 * checks the URL and starts the activity for a result. afterCreate reads the option, builds the
 * final URL and styles the bar; initWebView then configures settings and clients before loadUrl
 * runs. The web client tracks loadFailed across onPageStarted, onReceivedError and onPageFinished
 * to swap between page and error view, and hands non-http links to other apps. Back walks the page
 * history before closing, and the title follows the page unless the option supplies one.
 */
package com.renviza.mycz.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renviza.base.AppConfig;
import com.renviza.base.MyBaseActivity;
import com.renviza.kdmsp.tool.LogHelper;
import com.renviza.kdmsp.tool.ToastUtil;
import com.renviza.mycz.R;
import com.renviza.mycz.callback.SelectionCallback;
import com.renviza.mycz.dialog.ConfirmDialog;
import com.renviza.mycz.model.BrowserOption;
import com.renviza.mycz.util.AppUtils;
import com.renviza.mycz.util.StatusBarUtil;
import com.renviza.mycz.util.UrlBuilder;
import com.renviza.mycz.web.JsApi;
import com.renviza.mycz.web.JsApiAuthRealname;
import com.renviza.mycz.web.JsEchoApi;

import java.net.URISyntaxException;
import java.util.List;

import wendu.dsbridge.DWebView;

public class BrowserActivity extends MyBaseActivity {

	@BindView(R.id.btnRefresh)
	ImageView btnRefresh;
	@BindView(R.id.mWebview)
	DWebView mWebview;
	@BindView(R.id.txt_title)
	TextView txtTitle;
	@BindView(R.id.view_progressbar)
	ProgressBar viewProgressbar;
	@BindView(R.id.view_loaderror)
	View viewError;
	@BindView(R.id.layoutClose)
	LinearLayout layoutClose;
	@BindView(R.id.btn_refresh)
	Button btnRefreshMiddle;

	private String currentUrl = "", pageTitle = "";
	private String command = "";
	private BrowserOption option;
	private boolean hideRefresh = true;
	private int barColor;

	@BindView(R.id.layoutTop)
	LinearLayout layoutTop;
	@BindView(R.id.scrollView1)
	ScrollView scrollView1;
	@BindView(R.id.imageView1)
	ImageView imageView1;

	protected boolean loadFailed = false;


	public static void launch(Activity activity, BrowserOption option) {

		if (!(TextUtils.isEmpty(option.getUrl()) || option.getUrl().length() <= 10 || (!option
				.getUrl().startsWith("http") && !option.getUrl().startsWith("file")))) {
			Bundle bundle = new Bundle();
			bundle.putSerializable("option", option);
			Intent intent = new Intent(activity, BrowserActivity.class);
			intent.putExtras(bundle);
			// Started for result with request code 100.
			activity.startActivityForResult(intent, 100);
		} else {
			ToastUtil.show(activity, "网页地址无效", Toast.LENGTH_LONG);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Saves the already built URL, title, command and refresh flag for onCreate to restore.
		outState.putString("url", currentUrl);
		outState.putString("title", pageTitle);
		outState.putString("strCmd", command);
		outState.putBoolean("mHideRefresh", hideRefresh);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_browser);
		ButterKnife.bind(this);
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null && savedInstanceState.containsKey("url")) {
			currentUrl = savedInstanceState.getString("url");
			// A restored URL is passed through UrlBuilder.build again with the context.
			currentUrl = UrlBuilder.build(context, currentUrl);
			pageTitle = savedInstanceState.getString("title");
			command = savedInstanceState.getString("strCmd");
			hideRefresh = savedInstanceState.getBoolean("mHideRefresh");

		}
	}

	@Override
	protected void afterCreate() {
		loadFailed = false;

		Bundle data = getIntent().getExtras();
		if (data != null && data.containsKey("option")) {
			option = (BrowserOption) data.getSerializable("option");

			currentUrl = option.getUrl();
			pageTitle = option.getTitle();
			command = option.getStrCMD();

			barColor = option.getColor();
			hideRefresh = option.getHideRefresh();

			if (pageTitle == null) {
				pageTitle = "";
			}

			if (!TextUtils.isEmpty(command)) {
				currentUrl = currentUrl + "?StrCMD=" + command;
			}

			currentUrl = UrlBuilder.formatUrl(currentUrl).trim();


			// barColor is used as a resource id for both the bar and the status bar; zero or
			// negative keeps the default look.
			if (barColor > 0) {
				layoutTop.setBackgroundResource(barColor);
				StatusBarUtil.setStatusBar(this, barColor);
			}

		}
		txtTitle.setText(pageTitle);

		if (hideRefresh) {
			// INVISIBLE rather than GONE, so the button's space in the bar stays reserved.
			btnRefresh.setVisibility(View.INVISIBLE);
		} else {
			btnRefresh.setVisibility(View.VISIBLE);
		}

		initWebView();

		loadUrl();
	}

	private void initWebView() {
		// Form data and the whole cache are cleared on every open, before the bridges are added.
		mWebview.clearFormData();
		mWebview.clearCache(true);
		// The unnamed object forms the default namespace for page calls, while "echo" and
		// "authRealname" are separate namespaces.
		mWebview.addJavascriptObject(new JsApi(context), null);
		mWebview.addJavascriptObject(new JsEchoApi(), "echo");
		mWebview.addJavascriptObject(new JsApiAuthRealname(context, mWebview), "authRealname");

		String ua = mWebview.getSettings().getUserAgentString();
		// Pages see the default agent followed by " mycz/" and the version name.
		String userAgent = ua + " mycz/" + AppUtils.getVersionName(context);
		mWebview.getSettings().setUserAgentString(userAgent);

		// Geolocation permission data is stored in the app-private "database" directory.
		String databasePath = this.getApplicationContext().getDir("database", Context.MODE_PRIVATE)
				.getPath();
		mWebview.getSettings().setGeolocationEnabled(true);
		mWebview.getSettings().setGeolocationDatabasePath(databasePath);
		mWebview.getSettings().setDomStorageEnabled(true);

		// The option chooses between always fetching from the network and preferring the cache;
		// refresh later switches to no-cache.
		if (option.isClearCache()) {
			mWebview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		} else {
			mWebview.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		}

		mWebview.getSettings().setDatabaseEnabled(true);
		mWebview.getSettings().setBlockNetworkImage(false);

		mWebview.setWebViewClient(new WebViewClient() {

			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				// Reset on each start, so an earlier failure does not hide a page that now loads.
				loadFailed = false;

				showProgress();
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// The flag set by onReceivedError decides whether the error view or the loaded
				// page ends up shown.
				if (loadFailed) {
					showErrorView();
				} else {
					onPageLoaded(view, url);
				}
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				try {
					if (url.startsWith("intent://")) {
						try {
							Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
							intent.addCategory(Intent.CATEGORY_BROWSABLE);
							intent.setComponent(null);
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
								intent.setSelector(null);
							}
							List<ResolveInfo> resolves = context.getPackageManager().queryIntentActivities(
									intent, 0);
							if (resolves.size() > 0) {
								startActivityIfNeeded(intent, -1);
							}
							return true;
						} catch (URISyntaxException e) {
							e.printStackTrace();
						}
					}
					// Other schemes that do not start with "http" go to the system as a VIEW
					// intent, and a toast reports when none can handle it.
					if (!url.startsWith("http")) {
						try {
							final Intent intent = new Intent(Intent.ACTION_VIEW,
									Uri.parse(url));
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
									Intent.FLAG_ACTIVITY_SINGLE_TOP);
							startActivity(intent);

						} catch (Exception e) {
							e.printStackTrace();
							// 防止没有安装的情况
							ToastUtil.show(context, "您所打开的第三方App未安装！", Toast.LENGTH_SHORT);
						}
						return true;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// http and https links load in this WebView.
				return super.shouldOverrideUrlLoading(view, url);
			}

			public void onReceivedError(WebView view, int errorCode, String description,
					String failingUrl) {
				LogHelper.error("errorCode = " + errorCode);
				// Marks the load failed, so the error view is shown now and shown again at
				// onPageFinished.
				loadFailed = true;

				onLoadError(view, errorCode, description, failingUrl);
			}

		});

		mWebview.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onGeolocationPermissionsShowPrompt(final String origin,
					final GeolocationPermissions.Callback callback) {
				// 由用户决定是否允许网页定位：invoke 的第二个参数是是否同意定位权限，第三个是是否希望内核记住
				ConfirmDialog dialog = new ConfirmDialog(context, "是否允许 " + origin + " 获取您的位置？");
				// The left button grants and the right denies, for this request only, since
				// remember is false.
				dialog.show();
				dialog.setLeftListener(new SelectionCallback() {
					@Override
					public void onSelected(Object data) {
						callback.invoke(origin, true, false);
					}
				});
				dialog.setRightListener(new SelectionCallback() {
					@Override
					public void onSelected(Object data) {
						callback.invoke(origin, false, false);
					}
				});
				super.onGeolocationPermissionsShowPrompt(origin, callback);
			}

			@Override
			public void onReceivedTitle(WebView view, String title) {

				super.onReceivedTitle(view, title);
				// Titles contained in the URL are ignored. Without an option title, any title not
				// starting with "{{" is shown. With an option title, page titles appear only once
				// there is history to go back through, and the first page gets the option title
				// again.
				if (mWebview != null && !mWebview.getUrl().contains(title)) {
					if (TextUtils.isEmpty(pageTitle)) {
						if (!title.startsWith("{{")) {
							txtTitle.setText(title);
						}
					} else if (mWebview.canGoBack()) {
						if (!TextUtils.isEmpty(title) && !title.startsWith("{{")) {
							txtTitle.setText(title);
						}
					} else {
						txtTitle.setText(pageTitle);
					}
				}
			}

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);

				viewProgressbar.setProgress(newProgress);
				viewProgressbar.postInvalidate();

				// Hidden from 99 on, not only at 100.
				if (viewProgressbar.getProgress() >= 99) {
					hideProgress();
				}
			}
		});

	}

	private void loadUrl() {
		// An empty URL loads nothing.
		if (!TextUtils.isEmpty(currentUrl)) {
			mWebview.loadUrl(currentUrl);
		}
	}

	protected void showProgress() {
		viewProgressbar.setVisibility(View.VISIBLE);
	}

	protected void hideProgress() {
		viewProgressbar.setVisibility(View.INVISIBLE);
	}


	protected void onLoadError(WebView view, int errorCode, String description, String failingUrl) {
		showErrorView();
	}

	private void showErrorView() {
		// Sets the flag itself, so the next onPageFinished keeps showing the error view.
		loadFailed = true;

		mWebview.setVisibility(View.INVISIBLE);
		viewError.setVisibility(View.VISIBLE);
	}

	/**
	 * The close button appears only when there is history to go back through, because back then
	 * moves within the page history. A successful load shows the web view again and hides the
	 * error view.
	 */
	protected void onPageLoaded(WebView view, String url) {
		if (mWebview != null) {
			if (mWebview.canGoBack()) {
				if (layoutClose.getVisibility() != View.VISIBLE) {
					layoutClose.setVisibility(View.VISIBLE);
				}
			} else {
				layoutClose.setVisibility(View.INVISIBLE);
			}
		}

		if (viewProgressbar.getVisibility() == View.VISIBLE) {
			hideProgress();
		}

		if (loadFailed) {
			if (view.getVisibility() == View.VISIBLE) {
				view.setVisibility(View.INVISIBLE);
			}
		} else {
			if (view.getVisibility() != View.VISIBLE) {
				view.setVisibility(View.VISIBLE);
			}
		}

		if (viewError.getVisibility() == View.VISIBLE && !loadFailed) {
			viewError.setVisibility(View.GONE);
		}
	}


	@OnClick(R.id.layoutClose)
	protected void closeActivity() {
		finish();
	}

	@OnClick(R.id.btnBack)
	protected void backClick() {
		onBackPressed();
	}

	@OnClick({R.id.btnRefresh, R.id.btn_refresh})
	protected void refresh() {
		// Clears the cache and forces no-cache mode before reloading, and that mode stays for
		// later navigation; after an error, a successful reload shows the page again through
		// onPageLoaded.
		if (mWebview != null) {
			mWebview.clearCache(true);
			mWebview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
			mWebview.clearFormData();
			mWebview.reload();
		}
	}

	@Override
	public void onBackPressed() {
		if (mWebview != null && mWebview.canGoBack()) {
			mWebview.goBack();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Back is consumed on both key down and key up but handled only on key up, so
		// onBackPressed runs once per press.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (event.getAction() == KeyEvent.ACTION_UP) {
				onBackPressed();
			}
			return true;
		} else {
			return super.dispatchKeyEvent(event);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A login result is only logged; the result still reaches the base class.
		if (resultCode == AppConfig.getLoginResultCode()) {
			LogHelper.debug("登录");
		}
		super.onActivityResult(requestCode, resultCode, data);
	}


}
