package com.renviza.mycz.weblib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.neusoft.si.j2jlib.webview.BaseSiWebViewActivity;
import com.neusoft.si.j2jlib.webview.SimpleSiWebViewActivity;
import com.renviza.mycz.R;
import com.renviza.mycz.TestSupport;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.WebView;

import net.quarotra.fun.envlib.base.jtcWeb.AppSiWebViewActivity;
import net.quarotra.fun.envlib.base.jtcWeb.TenBaseSiWebViewActivity;
import net.quarotra.fun.envlib.base.jtcWeb.views.AppTenView;
import net.quarotra.fun.envlib.base.jtcWeb.views.RootTenView;
import net.quarotra.fun.envlib.base.jtcWeb.views.TenView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import server.BackendServer;

/** The web-view containers of com.neusoft.si and net.quarotra.fun.envlib, and their JS bridge. */
@RunWith(RobolectricTestRunner.class)
public class WebContainersTest {

    /**
     * The server's page on the address all containers are opened with.
     */
    private static final String PAGE = "http://localhost:8866/mycz/billboard.html";

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.closeApp();
        server.stop();
    }

    @Test
    public void siContainersOpenThePageWithTitleAndToken() {
        // The raw Class array is used as a list of container types, and each type is opened the
        // same way.
        for (Class<? extends BaseSiWebViewActivity> c : new Class[] {BaseSiWebViewActivity.class, SimpleSiWebViewActivity.class}) {
            BaseSiWebViewActivity a = si(c, PAGE, "常州头条");
            assertEquals("常州头条", siTitle(a));
            // the Simple container hands the page its dummy token after loading it
            assertEquals(c == BaseSiWebViewActivity.class ? PAGE : "javascript:J2J.saveNativeAccessToken('{\"name\":\"tester\"}')", last(web(a)));
            // Each container writes its own token cookie for the page, so the two are told apart
            // by prefix.
            String prefix = c == BaseSiWebViewActivity.class ? "token=BaseSiWebViewToken" : "token=DefaultSiWebViewDummyToken";
            assertTrue(CookieManager.getInstance().getCookie(PAGE).startsWith(prefix));
        }
        // a screen that finishes in onCreate goes no further on a device
        BaseSiWebViewActivity missing = Robolectric.buildActivity(SimpleSiWebViewActivity.class,
                new Intent().putExtra("INTENT_PARAM_URL", PAGE)).create().get();
        assertEquals("param missing", ShadowToast.getTextOfLatestToast());
        assertTrue(missing.isFinishing());
    }

    @Test
    public void siBackKeyWithoutABackModeClosesAndACancelledPickerIsAnsweredOnce() {
        ActivityController<BaseSiWebViewActivity> c = Robolectric.buildActivity(BaseSiWebViewActivity.class,
                new Intent().putExtra("INTENT_PARAM_URL", PAGE).putExtra("INTENT_PARAM_TITLE", "常州头条")).setup();
        BaseSiWebViewActivity a = c.get();
        List<Object> answers = new ArrayList<>();
        // The picker's value callback is answers::add, so every answer the container gives is
        // recorded.
        web(a).getWebChromeClient().onShowFileChooser(web(a), answers::add, null);
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        // Two pause and resume cycles show that resuming does not answer the picker a second time.
        c.pause().resume();
        c.pause().resume();
        // A single null answer tells the page the pick was cancelled.
        assertEquals(Collections.singletonList(null), answers);

        // No back mode was set through the bridge, so the back key closes the screen.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(a.isFinishing());
    }

    @Test
    public void tenContainersOpenThePageWithTitle() {
        TenBaseSiWebViewActivity a = ten(TenBaseSiWebViewActivity.class, "p1");
        // Page id "p1" gives a plain TenView, and "actionbar_icon_search" on the App container
        // gives a RootTenView.
        assertEquals(TenView.class, a.currentView.getClass());
        assertEquals("常州头条", tenTitle(a.currentView));
        assertEquals(PAGE, inner(a.currentView.getTenWebView()).getUrl());

        AppSiWebViewActivity app = ten(AppSiWebViewActivity.class, "p1");
        assertEquals(AppTenView.class, app.currentView.getClass());
        assertEquals("常州头条", tenTitle(app.currentView));
        assertEquals(PAGE, inner(app.currentView.getTenWebView()).getUrl());
        AppSiWebViewActivity search = ten(AppSiWebViewActivity.class, "actionbar_icon_search");
        assertEquals(RootTenView.class, search.currentView.getClass());
        assertEquals(PAGE, inner(search.currentView.getTenWebView()).getUrl());
        // its title bar is a search box that hands the words to the page
        ((TextView) search.currentView.findViewById(R.id.edittextSearch)).setText("社保");
        search.currentView.findViewById(R.id.imageViewSearchRight).performClick();
        // The typed words become functionId in the JSON passed to J2J.onTitleBarFunctionInvoked.
        assertEquals("javascript:J2J.onTitleBarFunctionInvoked({\"functionId\":\"社保\"})", last(search.currentView.getTenWebView()));
    }

    @Test
    public void siBridgeReachesStorageActionBarCookieAndBack() throws Exception {
        SimpleSiWebViewActivity a = (SimpleSiWebViewActivity) si(SimpleSiWebViewActivity.class, PAGE, "常州头条");
        WebView w = web(a);

        // The Simple container takes the values to store under "param", and answers through the
        // callback id with null data.
        call(w, "Native.saveNativeStorage", "{\"param\":{\"city\":\"常州\"}}", "cb_1");
        assertEquals(answer("cb_1", null), last(w));
        // A read names its key under "text", and the value comes back through the callback.
        call(w, "Native.getNativeStorage", "{\"text\":\"city\"}", "cb_2");
        assertEquals(answer("cb_2", "常州"), last(w));

        call(w, "Native.setNativeTitle", "{\"text\":\"新标题\"}", "cb_3");
        assertEquals("新标题", siTitle(a));
        // showBack false hides the whole back layout, while the close and refresh flags act on
        // their own buttons.
        call(w, "Native.setShowActionBar", "{\"param\":{\"showBack\":false,\"showClose\":true,\"showRefresh\":false}}", "cb_4");
        View bar = a.getActionBar().getCustomView();
        assertEquals(View.GONE, bar.findViewById(R.id.ll_layout_actionbar).getVisibility());
        assertEquals(View.VISIBLE, bar.findViewById(R.id.actionBar_webView_close).getVisibility());
        assertEquals(View.GONE, bar.findViewById(R.id.actionBar_webView_refresh).getVisibility());

        // Null data and callback id are left out of the message, because JSONObject.put with a
        // null value removes the key.
        call(w, "Native.requestGetToken", null, null);
        // last(w) is the failure message, so a mismatch shows the script actually loaded.
        assertTrue(last(w), last(w).startsWith("javascript:J2J.saveNativeAccessToken('DefaultSiWebViewDummyToken"));
        call(w, "Native.requestRefreshCookie", null, null);
        assertEquals("javascript:J2J.onRefreshCookieSuccessed()", last(w));
        assertTrue(CookieManager.getInstance().getCookie(PAGE).startsWith("token=DefaultSiWebViewDummyToken"));

        // In custom back mode the back key is handed to the page as a script instead of closing or
        // navigating.
        call(w, "Native.setActionBarBackFuctionCustom", null, null);
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("javascript:J2J.onCustomGoBackSuccessed()", last(w));
        // In web back mode the back button steps back in the page's history while it can, and the
        // screen stays open.
        call(w, "Native.setActionBarBackFuctionWeb", null, null);
        shadowOf(inner(w)).setCanGoBack(true);
        bar.findViewById(R.id.ll_layout_actionbar).performClick();
        assertEquals(1, shadowOf(inner(w)).getGoBackInvocations());
        assertFalse(a.isFinishing());
        // killSelf closes the screen from the page.
        call(w, "Native.killSelf", null, null);
        assertTrue(a.isFinishing());
    }

    @Test
    public void tenBridgeReachesStoragePagesTokenAndBack() throws Exception {
        AppSiWebViewActivity a = ten(AppSiWebViewActivity.class, "p1");
        TenView first = a.currentView;
        WebView w = first.getTenWebView();

        // The Ten containers take the values to store as the data itself, without a "param"
        // wrapper.
        call(w, "Native.saveNativeStorage", "{\"city\":\"常州\"}", "cb_1");
        assertEquals(answer("cb_1", null), last(w));
        // A plain key reads the value, and the answer goes to J2J.onGetNativeStorageSuccessed
        // instead of a callback.
        call(w, "Native.getNativeStorage", "city", null);
        assertEquals("javascript:J2J.onGetNativeStorageSuccessed('常州')", last(w));
        call(w, "Native.requestGetToken4Changzhou", null, null);
        // The answer for this token request is an empty string.
        assertEquals("javascript:J2J.onGetTokenSuccessed4Changzhou('')", last(w));
        call(w, "Native.setNativeTitle", "{\"text\":\"新标题\"}", "cb_3");
        assertEquals("新标题", tenTitle(first));

        // createNewWebPage pushes a second TenView with its own web view. Its "param" is a JSON
        // string that fetchParam later hands back as an object.
        call(w, "Native.createNewWebPage", "{\"pageId\":\"p2\",\"url\":\"" + PAGE + "?p=2\",\"param\":\"{\\\"id\\\":7}\",\"titleName\":\"第二页\"}", null);
        TenView second = a.currentView;
        assertEquals("第二页", tenTitle(second));
        assertEquals(PAGE + "?p=2", inner(second.getTenWebView()).getUrl());
        call(second.getTenWebView(), "Native.fetchParam", null, null);
        assertEquals("javascript:J2J.onFetchParamSuccessed({\"id\":7})", last(second.getTenWebView()));
        // The result is delivered as it was sent, to the first page's web view w rather than to
        // the sender.
        call(second.getTenWebView(), "Native.sendResultToOtherPage", "{\"toPageId\":\"p1\",\"ok\":1}", null);
        assertEquals("javascript:J2J.onReceiverResult({\"toPageId\":\"p1\",\"ok\":1})", last(w));

        // back: the page's own history first, then the page below, then the screen closes
        shadowOf(inner(second.getTenWebView())).setCanGoBack(true);
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, shadowOf(inner(second.getTenWebView())).getGoBackInvocations());
        shadowOf(inner(second.getTenWebView())).setCanGoBack(false);
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // With no history left, back pops the second page and the first becomes current again.
        assertEquals(first, a.currentView);
        // Custom back mode on the bottom page answers the page instead of closing the screen.
        call(w, "Native.setActionBarBackFuctionCustom", null, null);
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("javascript:J2J.onCustomGoBackSuccessed()", last(w));
        assertFalse(a.isFinishing());
        call(w, "Native.killSelf", null, null);
        assertTrue(a.isFinishing());
    }

    @Test
    public void tenViewDialsTelLinksAnswersACancelledPickerAndStoresPlainValues() throws Exception {
        TenBaseSiWebViewActivity a = ten(TenBaseSiWebViewActivity.class, "p1");
        WebView w = a.currentView.getTenWebView();
        // tel links are not loaded but start an activity with the link as its data.
        assertTrue(w.getWebViewClient().shouldOverrideUrlLoading(w, "tel:051288886666"));
        assertEquals("tel:051288886666", shadowOf(a).getNextStartedActivity().getDataString());

        List<Object> answers = new ArrayList<>();
        // As in the si container, a cancelled pick gives exactly one null answer.
        w.getWebChromeClient().onShowFileChooser(w, answers::add, null);
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals(Collections.singletonList(null), answers);

        call(w, "Native.saveNativeStorage", "{\"count\":3,\"city\":\"常州\"}", "cb_1");
        assertEquals(answer("cb_1", null), last(w));
        call(w, "Native.getNativeStorage", "count", null);
        // The stored number 3 comes back as the string '3', so values are kept as plain strings.
        assertEquals("javascript:J2J.onGetNativeStorageSuccessed('3')", last(w));
    }

    @Test
    public void tenResultWithoutAPageBelowIsAnsweredAndDestroyFreesTheWebView() throws Exception {
        ActivityController<TenBaseSiWebViewActivity> c = Robolectric.buildActivity(TenBaseSiWebViewActivity.class, tenIntent("p1")).setup();
        TenBaseSiWebViewActivity a = c.get();
        WebView w = a.currentView.getTenWebView();
        // There is no toPageId and no page below, so the result only gets an answer through its
        // callback with null data.
        call(w, "Native.sendResultToOtherPage", "{\"ok\":1}", "cb_1");
        assertEquals(answer("cb_1", null), last(w));
        // back on the only page closes the screen
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(a.isFinishing());
        // Destroying the activity must also destroy the web view inside the Tencent view.
        c.destroy();
        assertTrue(shadowOf(inner(w)).wasDestroyCalled());
    }

    @Test
    public void tenRequestNetProxiesToTheServer() throws Exception {
        AppSiWebViewActivity a = ten(AppSiWebViewActivity.class, "p1");
        WebView w = a.currentView.getTenWebView();
        // The envlib proxy's request: requestApiUrl plus requestUrl make the address, and headers
        // and body are passed as strings.
        JSONObject get = new JSONObject().put("serialNum", "common").put("requestMethod", "GET")
                .put("requestApiUrl", "http://localhost:8866").put("requestUrl", "/mycz/api/Member/SendCode?phone=13900000009")
                .put("requestHeaders", "{}").put("requestBody", "");
        call(w, "Native.requestNet", get.toString(), null);
        // The request runs off the main thread, so the test polls until the success script is
        // loaded.
        TestSupport.waitFor(() -> last(w).startsWith("javascript:J2J.onRequestNetSuccessed("));
        assertTrue(last(w), last(w).contains("\"code\":200"));
        // The server's record of sent codes shows the GET reached it with the phone parameter.
        assertTrue(server.smsCodes.containsKey("13900000009"));
        // The POST copies the GET's fields and replaces the method, path and body.
        JSONObject post = new JSONObject(get.toString()).put("requestMethod", "POST")
                .put("requestUrl", "/mycz/MemberService.asmx/CheckPhone").put("requestBody", "{\"phone\":\"13800000001\"}");
        call(w, "Native.requestNet", post.toString(), null);
        TestSupport.waitFor(() -> last(w).contains("{\"responseBody\":{\"d\":\"-1\"}}"));
    }

    // ---------------------------------------------------------------- helpers

    private static BaseSiWebViewActivity si(Class<? extends BaseSiWebViewActivity> c, String url, String title) {
        // The Si containers read the page and title from these extras.
        Intent intent = new Intent().putExtra("INTENT_PARAM_URL", url).putExtra("INTENT_PARAM_TITLE", title);
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    private static <T extends TenBaseSiWebViewActivity> T ten(Class<T> c, String pageId) {
        return Robolectric.buildActivity(c, tenIntent(pageId)).setup().get();
    }

    /**
     * The Ten containers also read a page id, which picks the view type and is the target for
     * results.
     */
    private static Intent tenIntent(String pageId) {
        return new Intent().putExtra("INTENT_PARAM_URL", PAGE).putExtra("INTENT_PARAM_TITLE", "常州头条")
                .putExtra("INTENT_PARAM_ID", pageId);
    }

    private static WebView web(Activity a) {
        return a.findViewById(R.id.webview);
    }

    /**
     * The Tencent WebView wraps a system WebView under Robolectric, and the shadows work only on
     * that inner view.
     */
    private static android.webkit.WebView inner(WebView w) {
        return (android.webkit.WebView) w.getView();
    }

    /**
     * The javascript: URL the container loaded last, which is how every bridge reply is observed.
     */
    private static String last(WebView w) {
        return shadowOf(inner(w)).getLastLoadedUrl();
    }

    private static String siTitle(Activity a) {
        return ((TextView) a.getActionBar().getCustomView().findViewById(R.id.actionBar_webView_title)).getText().toString();
    }

    private static String tenTitle(TenView v) {
        return ((TextView) v.findViewById(R.id.actionBar_webView_title)).getText().toString();
    }

    /** What a page's bridge script hands over when the page calls WebViewJavascriptBridge.callHandler. */
    private static void call(WebView w, String handler, String data, String callbackId) throws Exception {
        // put drops keys given null, so calls without data or a callback id send only the handler
        // name.
        JSONObject m = new JSONObject().put("handlerName", handler).put("data", data).put("callbackId", callbackId);
        // The queue is a JSON array of messages, URL-encoded as the bridge script encodes it in
        // the URL.
        String queue = URLEncoder.encode(new JSONArray().put(m).toString(), "UTF-8");
        // True means the client consumed the bridge URL instead of loading it.
        assertTrue(w.getWebViewClient().shouldOverrideUrlLoading(w, "yy://return/_fetchQueue/" + queue));
    }

    /** The script that gives a handler's answer to the page's callback. */
    private static String answer(String callbackId, String data) throws Exception {
        // JSONObject.NULL keeps a null responseData in the JSON, and quote turns the JSON into a
        // JavaScript string literal for the bridge's receiving function.
        String json = new JSONObject().put("responseId", callbackId).put("responseData", data == null ? JSONObject.NULL : data).toString();
        return "javascript:WebViewJavascriptBridge._handleMessageFromNative(" + JSONObject.quote(json) + ");";
    }
}
