/*
 * Opens BrowserActivity under Robolectric against a local backend and drives its DWebView
 * directly. Robolectric's shadow web view records loaded URLs, reloads, back steps and evaluated
 * JavaScript, and the tests call the _dsbridge JavaScript interface the way a page would. send
 * makes one bridge call and returns its immediate reply. answer waits until the activity evaluates
 * the JavaScript callback named in that call and pulls out its data. ask chains the two with a
 * fresh callback name each time. The last two tests exercise EventManager with the two listener
 * proxy helpers. tearDown closes the app, stops the server and clears the test location.
 */
package com.renviza.mycz.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.WebSettings;
import android.widget.EditText;
import android.widget.TextView;

import com.renviza.base.AppConfig;
import com.renviza.mycz.R;
import com.renviza.mycz.TestSupport;
import com.renviza.mycz.model.BrowserOption;
import com.renviza.mycz.ui.BrowserActivity;
import com.renviza.mycz.ui.user.LoginActivity;
import com.renviza.mycz.util.UrlBuilder;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

import server.BackendServer;
import wendu.dsbridge.DWebView;

/** The in-app browser and what a page gets from its JS bridge. */
@RunWith(RobolectricTestRunner.class)
public class BrowserActivityTest {

    private BackendServer server;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Counter behind the callback names cb1, cb2 and so on that ask gives each bridge call.
     * Because the names are unique, answer finds only the reply to that call in the evaluated
     * JavaScript.
     */
    private int calls;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        // Reset before each test. pageLearnsLoginStateAndLogsIn expects isLogined to answer false
        // at first.
        AppConfig.reset();
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.closeApp();
        server.stop();
        // setTestLocation is static, so the location one test sets is cleared here and cannot
        // reach later tests.
        TencentLocationManager.setTestLocation(null);
    }

    @Test
    public void serverPageOpensWithTitleColourBackAndRefresh() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BrowserActivity.launch(host, new BrowserOption.Builder().Url("ftp://www.example.com/a").build());
        // A non-http URL is refused with a toast, and no browser screen is started.
        assertEquals("网页地址无效", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(host).getNextStartedActivity());

        BrowserActivity a = open(new BrowserOption.Builder().Url(UrlBuilder.build(app, "billboard.html"))
                .StrCMD("news").Color(R.color.sign_banner).HideRefresh(false).build());
        DWebView web = a.findViewById(R.id.mWebview);
        String url = shadowOf(web).getLastLoadedUrl();
        // The StrCMD given in the option is added to the URL as a query parameter, giving
        // base/billboard.html?StrCMD=news.
        assertEquals(UrlBuilder.getBaseUrl(app) + "/billboard.html?StrCMD=news", url);
        // The browser appends " mycz/1.0" to the default user agent and prefers the cache for the
        // first load. Refresh switches the cache mode to LOAD_NO_CACHE, as checked below.
        assertTrue(web.getSettings().getUserAgentString().endsWith(" mycz/1.0"));
        assertEquals(WebSettings.LOAD_CACHE_ELSE_NETWORK, web.getSettings().getCacheMode());
        assertEquals(app.getColor(R.color.sign_banner),
                ((ColorDrawable) a.findViewById(R.id.layoutTop).getBackground()).getColor());

        // The web view reports the title of the page the server served.
        String title = fetch(url).replaceAll("(?s).*<title>(.*?)</title>.*", "$1");
        // The shadow web view renders nothing, so the title comes from the real page fetched over
        // HTTP and is handed to the chrome client by hand. The regex keeps the text between the
        // title tags, matching across lines.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, title);
        assertEquals("常州头条", ((TextView) a.findViewById(R.id.txt_title)).getText().toString());

        View refresh = a.findViewById(R.id.btnRefresh);
        // HideRefresh(false) leaves the refresh button visible.
        assertEquals(View.VISIBLE, refresh.getVisibility());
        click(refresh);
        assertEquals(1, shadowOf(web).getReloadInvocations());
        assertEquals(WebSettings.LOAD_NO_CACHE, web.getSettings().getCacheMode());

        // Back steps back through the page's history before it closes the screen.
        shadowOf(web).setCanGoBack(true);
        click(a.findViewById(R.id.btnReturn));
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(a.isFinishing());
        shadowOf(web).setCanGoBack(false);
        click(a.findViewById(R.id.btnReturn));
        assertTrue(a.isFinishing());
    }

    @Test
    public void pageLearnsLoginStateAndLogsIn() throws Exception {
        BrowserActivity a = open(new BrowserOption.Builder().Url(UrlBuilder.build(app, "billboard.html")).Title("头条").build());
        DWebView web = a.findViewById(R.id.mWebview);
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "常州头条");
        // A Title given in the option wins over the title the page reports.
        assertEquals("头条", ((TextView) a.findViewById(R.id.txt_title)).getText().toString());

        // fields turns an answer into "result value". Logged out, the value is empty, so the
        // string ends in a space.
        assertEquals("false ", fields(ask(web, "isLogined", null)));

        // doLogin only answers its callback "login" after the login screen succeeds, so the answer
        // is read once the login form is submitted.
        send(web, "doLogin", null, "login");
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        ((EditText) login.findViewById(R.id.login_edt_name)).setText("13800000001");
        ((EditText) login.findViewById(R.id.login_edt_password)).setText("123456");
        login.findViewById(R.id.login_btn_login).performClick();

        // The answer's value is itself a JSON string holding the user, and isLogined afterwards
        // returns the very same object.
        JSONObject answer = new JSONObject((String) answer(web, "login"));
        assertTrue(answer.getBoolean("result"));
        assertEquals("13800000001", new JSONObject(answer.getString("value")).getString("phoneNum"));
        assertEquals(answer.toString(), new JSONObject((String) ask(web, "isLogined", null)).toString());
    }

    @Test
    public void pageGetsLocationEchoAuthAndClose() throws Exception {
        BrowserActivity a = open(new BrowserOption.Builder().Url(UrlBuilder.build(app, "billboard.html")).build());
        DWebView web = a.findViewById(R.id.mWebview);

        // With no location set, getLocation answers false with an empty value. Once a test
        // location is set, it returns the full address.
        assertEquals("false ", fields(ask(web, "getLocation", null)));
        TencentLocationManager.setTestLocation(new TencentLocation(31.78, 119.95, "江苏省", "常州市", "天宁区",
                "延陵西路", "市民广场", "江苏省常州市天宁区延陵西路"));
        assertEquals("true 江苏省常州市天宁区延陵西路", fields(ask(web, "getLocation", null)));
        // With "1" as data, getLocationNum gives "longitude,latitude" and the area as a nested
        // JSON string. With null data it answers an empty string.
        JSONObject num = new JSONObject((String) ask(web, "getLocationNum", "1"));
        assertEquals("119.95,31.78", num.getString("value"));
        assertEquals("天宁区", new JSONObject(num.getString("area")).getString("District"));
        assertEquals("", ask(web, "getLocationNum", null));

        // echo.syn answers in the immediate reply, as code 0 plus the data. echo.asyn answers
        // through its callback instead.
        assertEquals("{\"code\":0,\"data\":\"你好\"}", send(web, "echo.syn", "你好", null));
        assertEquals("你好", ask(web, "echo.asyn", "你好"));
        JSONObject auth = new JSONObject().put("userId", 1).put("type", "ChinaMobile").put("phoneNum", "13800000001")
                .put("idCard", "320402199001011234").put("name", "张三");
        assertEquals("", ask(web, "authRealname.doAutByPhone", auth));

        // A method the page has not got, or an asynchronous one called without a callback: code -1, no answer.
        String js = shadowOf(web).getLastEvaluatedJavascript();
        assertEquals(-1, new JSONObject(send(web, "noSuchMethod", "x", "none")).getInt("code"));
        assertEquals(-1, new JSONObject(send(web, "echo.asyn", "x", null)).getInt("code"));
        // After the main looper runs pending work, the last evaluated JavaScript is unchanged,
        // showing that neither failed call ran a callback.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(js, shadowOf(web).getLastEvaluatedJavascript());

        // doClose finishes the screen with result code 100001 and returns the passed data under
        // the extra DataStr.
        send(web, "doClose", "ok", null);
        assertTrue(a.isFinishing());
        assertEquals(100001, shadowOf(a).getResultCode());
        assertEquals("ok", shadowOf(a).getResultIntent().getStringExtra("DataStr"));
    }

    /** A page asking for the device location waits for the user's answer, and gets exactly that answer. */
    @Test
    public void pageLocationRequestAsksTheUser() throws Exception {
        DWebView web = open(new BrowserOption.Builder().Url("http://www.example.com/map.html").build())
                .findViewById(R.id.mWebview);
        List<String> answers = new ArrayList<>();
        GeolocationPermissions.Callback callback = (origin, allow, retain) -> answers.add(origin + " " + allow);
        // "取消" denies, "确定" allows.
        for (int button : new int[]{R.id.dialog_btn_right, R.id.dialog_btn_left}) {
            int before = answers.size();
            // The prompt only shows a dialog, and the callback stays uncalled until a button is
            // pressed.
            shadowOf(web).getWebChromeClient().onGeolocationPermissionsShowPrompt("http://www.example.com/", callback);
            assertEquals(before, answers.size());
            Dialog asked = ShadowDialog.getLatestDialog();
            assertTrue(asked.isShowing());
            asked.findViewById(button).performClick();
            assertFalse(asked.isShowing());
        }
        // The answers come in button order: the right button first gives false, then the left
        // button gives true.
        assertEquals(Arrays.asList("http://www.example.com/ false", "http://www.example.com/ true"), answers);
    }

    @Test
    public void pageRequestsGoToTheServer() throws Exception {
        DWebView web = open(new BrowserOption.Builder().Url(UrlBuilder.build(app, "billboard.html")).build())
                .findViewById(R.id.mWebview);
        String base = UrlBuilder.getBaseUrl(app);

        // doPost sends the data as a form.
        assertEquals("{\"d\":\"-1\"}", ask(web, "doPost", request(base + "/MemberService.asmx/CheckPhone", "13800000001")));
        // doGet puts the data on the query string.
        String sent = (String) ask(web, "doGet", request(base + "/api/Member/SendCode", "13900000009"));
        // SendCode answering ResultCode 1, with a code now recorded for the phone, shows that the
        // GET request reached the server.
        assertEquals(1, new JSONObject(sent).getInt("ResultCode"));
        assertTrue(server.smsCodes.containsKey("13900000009"));

        // Failures come back as strings. An HTTP 404 gives "error : response.code()=404", a post
        // to the bare base URL gives "error", and null data gives an empty string.
        assertEquals("error : response.code()=404", ask(web, "doGet", request(base + "/NoSuchPage.png", "1")));
        assertEquals("error", ask(web, "doPost", new JSONObject().put("url", base).put("data", "phone=1").toString()));
        assertEquals("", ask(web, "doPost", null));
    }

    @Test
    public void loginEventReachesTheListenerOnceThroughEitherProxy() {
        List<String> got = new ArrayList<>();
        Listener listener = got::add;
        EventManager.setEventListener(ListenerProxyUtils.newProxy(listener));
        EventManager.triggerEvent("a");
        // "b" is triggered while the same listener is still set, yet the expected list lacks it.
        // Each listener set this way receives one event, and "c" arrives only after a new proxy is
        // set.
        EventManager.triggerEvent("b");
        EventManager.setEventListener(InterfaceProxy.newProxy(Listener.class, listener));
        EventManager.triggerEvent("c");
        assertEquals(Arrays.asList("a", "c"), got);
    }

    @Test
    public void aLoginEventWhoseListenerIsGoneReachesNoOne() {
        List<String> got = new ArrayList<>();
        Listener listener = got::add;
        WeakReference<Listener> held = new WeakReference<>(listener);
        EventManager.setEventListener(ListenerProxyUtils.newProxy(listener));
        listener = null;
        // System.gc is only a request, so it is repeated up to 100 times until the weak reference
        // clears. The assert then shows that nothing else holds the listener, the registered proxy
        // included.
        for (int i = 0; i < 100 && held.get() != null; i++) {
            System.gc();
        }
        assertNull(held.get());
        EventManager.triggerEvent("a");
        assertTrue(got.isEmpty());
    }

    /**
     * Launches through a plain host activity so that launch builds the intent, then builds
     * BrowserActivity from the intent the host recorded.
     */
    private BrowserActivity open(BrowserOption option) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BrowserActivity.launch(host, option);
        return Robolectric.buildActivity(BrowserActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    private static void click(View view) {
        view.performClick();
        // Runs work the click posted to the main looper before the caller's assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String request(String url, String phone) throws Exception {
        // The data is a JSON string nested inside the outer JSON, the form doGet and doPost take
        // it in.
        return new JSONObject().put("url", url).put("data", new JSONObject().put("phone", phone).toString()).toString();
    }

    /** What the page's _dsbridge.call(method, {data, _dscbstub}) returns at once. */
    private static String send(DWebView web, String method, Object data, String callback) throws Exception {
        // Null data becomes JSONObject.NULL so the key is still present. _dscbstub is only added
        // when a callback is given, and without it echo.asyn is refused with code -1.
        JSONObject arg = new JSONObject().put("data", data == null ? JSONObject.NULL : data);
        if (callback != null) {
            arg.put("_dscbstub", callback);
        }
        return ((DWebView.InnerJavascriptInterface) shadowOf(web).getJavascriptInterface("_dsbridge")).call(method, arg.toString());
    }

    /** The value the page's callback is run with. */
    private static Object answer(DWebView web, String callback) throws Exception {
        // Waits until the last evaluated JavaScript names this callback in quotes. The argument
        // object is then cut from after the last "})(" up to the final character, and its data
        // field is returned.
        TestSupport.waitFor(() -> String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).contains("'" + callback + "'"));
        String js = shadowOf(web).getLastEvaluatedJavascript();
        return new JSONObject(js.substring(js.lastIndexOf("})(") + 3, js.length() - 1)).get("data");
    }

    private Object ask(DWebView web, String method, Object data) throws Exception {
        String callback = "cb" + (++calls);
        // Code 0 means the bridge accepted the call, so the answer will come through the callback.
        assertEquals(0, new JSONObject(send(web, method, data, callback)).getInt("code"));
        return answer(web, callback);
    }

    private static String fields(Object answer) throws Exception {
        JSONObject o = new JSONObject((String) answer);
        return o.get("result") + " " + o.get("value");
    }

    private static String fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            // The \A delimiter makes Scanner return the whole stream as a single token.
            return new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
        }
    }
}
