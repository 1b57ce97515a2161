/*
 * Robolectric tests for sharing from the sign-in page and from the app's share sheet. The sign-in
 * page's share object is pulled from the page the local BackendServer serves and passed by
 * reflection to the web view's "myObj" JavaScript interface. The test then clicks the ShareDialog
 * that appears and reads the ShareModel from the intent that starts ShareService. That intent is
 * fed to a real ShareService after ShareSDK is told how to respond, and the main looper is idled
 * before the toast is read. setUp starts a fresh server and resets AppConfig, and tearDown closes
 * the app and stops the server, so each test starts from the same state.
 */
package com.renviza.mycz.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.renviza.base.AppConfig;
import com.renviza.mycz.R;
import com.renviza.mycz.TestSupport;
import com.renviza.mycz.dialog.ShareDialog;
import com.renviza.mycz.model.ShareModel;
import com.renviza.mycz.service.ShareService;
import com.renviza.mycz.ui.ZTestActivity;
import com.renviza.mycz.ui.setting.SignActivity;
import com.renviza.mycz.util.ShareUtils;
import com.renviza.mycz.util.UrlBuilder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.concurrent.atomic.AtomicReference;

import cn.sharesdk.framework.ShareSDK;
import server.BackendServer;

/** Sharing from a page of BaseWebActivity and from the app's share sheet; the test screen. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    /**
     * Replaced in every setUp and stopped in every tearDown.
     */
    private BackendServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        // Clears settings such as the user id that one test sets, so they do not carry into the
        // next test.
        AppConfig.reset();
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.closeApp();
        server.stop();
    }

    @Test
    public void pageSharesItsContentAndToastsTheOutcome() throws Exception {
        // Set before the activity is built, so the activity sees a signed-in user while it creates
        // its page.
        AppConfig.setUserId(1);
        SignActivity a = Robolectric.buildActivity(SignActivity.class).setup().get();
        WebView web = a.findViewById(R.id.view_webview);

        // The page's share link calls myObj.fun1FromAndroid with its share object.
        String page = fetch(shadowOf(web).getLastLoadedUrl());
        // Robolectric's shadow keeps the objects passed to addJavascriptInterface, so the bridge
        // can be called directly without running any script.
        Object bridge = shadowOf(web).getJavascriptInterface("myObj");
        Method share = bridge.getClass().getMethod("fun1FromAndroid", String.class);
        share.setAccessible(true);
        // With (?s) the dots also match line breaks, and the lazy group stops at the first "};"
        // after "var share = ". Only the object literal is left, for example
        // "{\"title\":\"每日签到\"}". If the pattern does not match, the whole page is passed
        // unchanged.
        share.invoke(bridge, page.replaceAll("(?s).*var share = (\\{.*?\\});.*", "$1"));

        ShareDialog dialog = (ShareDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dialog_share_weixin).performClick();
        assertFalse(dialog.isShowing());
        // Started services queue in start order, so the page's own share is the second one.
        shadowOf(app).getNextStartedService(); // the sheet's own share of the app
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals(ShareService.className, intent.getAction());
        ShareModel model = intent.getParcelableExtra("value");
        // The weixin button gives platform 0 here, while the sina button in the sheet test gives
        // 1.
        assertEquals(0, model.getPlatform());
        assertEquals(2, model.getType());
        assertEquals("每日签到", model.getTitle());
        assertEquals("张三在我的常州签到，积分20", model.getContent());
        assertEquals(UrlBuilder.build(app, "sign.html"), model.getUrl());
        assertEquals("http://share.example/share.png", model.getImageUrl());

        // The response is set before the service runs, because the service's share call consumes
        // it.
        ShareSDK.respondWithUser("wx-zhangsan", null);
        // startCommand(0, 1) delivers the intent to onStartCommand with start id 1, and the
        // controller is kept so it can be reused below.
        ServiceController<ShareService> service = Robolectric.buildService(ShareService.class, intent).create().startCommand(0, 1);
        // The toast is posted to the main looper, so it only exists after idle() runs the queued
        // work.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());

        ShareSDK.respondWithError(new IllegalStateException("网络不可用"));
        // The same service instance takes a second start id, and the exception's message becomes
        // the toast text.
        service.startCommand(0, 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("网络不可用", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Checks that a bridge call made off the main thread still shows the share sheet.
     */
    @Test
    public void pageShareCalledOnTheWebViewsOwnThreadShowsTheSheet() throws Exception {
        SignActivity a = Robolectric.buildActivity(SignActivity.class).setup().get();
        Object bridge = shadowOf((WebView) a.findViewById(R.id.view_webview)).getJavascriptInterface("myObj");
        Method share = bridge.getClass().getMethod("fun1FromAndroid", String.class);
        share.setAccessible(true);
        // A page's call reaches the interface on a thread of the web view, not on the main thread.
        AtomicReference<Throwable> failure = new AtomicReference<>();
        // A throw on another thread would not fail the test by itself, so it is caught and stored
        // for the main thread to assert on.
        Thread t = new Thread(() -> {
            try {
                share.invoke(bridge, "{\"title\":\"每日签到\"}");
            } catch (Throwable e) {
                failure.set(e);
            }
        });
        t.start();
        // join() makes sure the call has returned before the test checks for a failure.
        t.join();
        assertNull(failure.get());
        // The sheet is expected only after the main looper runs what the off-thread call queued.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void pageLoadErrorShowsRefreshWhichReloads() {
        SignActivity a = Robolectric.buildActivity(SignActivity.class).setup().get();
        WebView web = a.findViewById(R.id.view_webview);
        String url = shadowOf(web).getLastLoadedUrl();
        // Error code -2 is WebViewClient.ERROR_HOST_LOOKUP, reported for the page that was loaded.
        shadowOf(web).getWebViewClient().onReceivedError(web, -2, "net", url);
        assertEquals(View.VISIBLE, a.findViewById(R.id.view_loaderror).getVisibility());
        assertEquals(View.INVISIBLE, web.getVisibility());

        a.findViewById(R.id.btn_refresh).performClick();
        // The refresh is finished by hand, because Robolectric loads nothing and never calls
        // onPageFinished on its own.
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        // After recovery the error view is GONE rather than INVISIBLE, and the web view is visible
        // again.
        assertEquals(View.GONE, a.findViewById(R.id.view_loaderror).getVisibility());
        assertEquals(View.VISIBLE, web.getVisibility());
    }

    @Test
    public void appShareSheetSharesTheAppOrHandsTextToTheSystem() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ShareDialog dialog = new ShareDialog(host);
        dialog.show();
        // The QQ button is hidden in this sheet.
        assertEquals(View.GONE, dialog.findViewById(R.id.dialog_share_qq).getVisibility());
        // The QR-code button swaps the sheet's button row for the QR layout.
        dialog.findViewById(R.id.dialog_share_erweima).performClick();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.dialog_layout_erweima).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.dialog_layout_btns).getVisibility());

        dialog.findViewById(R.id.dialog_share_other).performClick();
        // The send intent is started as it is, not wrapped in a chooser, so its action and text
        // can be read directly.
        Intent send = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The text is the app's description, " : ", then the site's index page URL.
        assertEquals("常州生活服务类App 我的常州 : http://www.appmaker.example/site/index.html",
                send.getStringExtra(Intent.EXTRA_TEXT));

        dialog.findViewById(R.id.dialog_share_sina).performClick();
        Intent intent = shadowOf(app).getNextStartedService();
        ShareModel model = intent.getParcelableExtra("value");
        assertEquals(1, model.getPlatform());
        assertEquals("常州生活服务类App", model.getContent());
        assertEquals("http://www.appmaker.example/upload/app/logo.png", model.getImageUrl());

        // A cancel from ShareSDK is expected to show the "分享已取消" toast.
        ShareSDK.respondWithCancel();
        Robolectric.buildService(ShareService.class, intent).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("分享已取消", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void testButtonOpensAlipayAuthorizationAndAppLinksLeaveThePage() {
        ZTestActivity a = Robolectric.buildActivity(ZTestActivity.class).setup().get();
        a.findViewById(R.id.test_btn).performClick();
        Intent alipay = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, alipay.getAction());
        assertEquals("alipays", alipay.getData().getScheme());
        // The alipays link carries the authorization URL in its "url" parameter, so that parameter
        // is parsed again to read app_id and redirect_uri.
        Uri auth = Uri.parse(alipay.getData().getQueryParameter("url"));
        assertEquals("YOUR_ALIPAY_APP_ID", auth.getQueryParameter("app_id"));
        assertEquals(ShareUtils.getServerUrl(a) + "/AliMember.aspx", auth.getQueryParameter("redirect_uri"));

        WebView web = a.findViewById(R.id.test_web_view);
        // A non-HTTP scheme returns true and goes to an activity with the link as its data.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "weixin://dl/scan"));
        assertEquals("weixin://dl/scan", shadowOf(a).getNextStartedActivity().getDataString());
        // Mail and phone links as pages write them, with no slashes after the colon.
        for (String link : new String[]{"mailto:service@example.com", "tel:12345"}) {
            assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
            assertEquals(link, shadowOf(a).getNextStartedActivity().getDataString());
        }
        String page = UrlBuilder.build(a, "billboard.html");
        // The app's own page also returns true, but it is loaded into the same web view instead of
        // starting an activity.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, page));
        assertEquals(page, shadowOf(web).getLastLoadedUrl());
    }

    /**
     * Reads a whole HTTP response as UTF-8. The "\\A" delimiter matches only at the start of
     * input, so next() returns the entire stream as one token. An empty body makes next() throw.
     * try-with-resources closes the stream.
     */
    private static String fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
        }
    }
}
