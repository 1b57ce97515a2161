/*
 * Drives ResponseHandler, and the services built on it, through bad replies, and checks both the
 * value each call returns and the toast it raises. An empty or "null" body and the ER sentinel
 * strings fail isValidResponse. parseResultInfo returns an empty string for ResultCode 0 and "1"
 * for ResultCode 1. A deactivated handler still judges replies but stops showing toasts. The login
 * prompt test follows ConfirmDialog's static instance from one screen to the next, and the last
 * test stops the server to see how each call style fails.
 */
package com.renviza.mycz.api;

import static com.renviza.mycz.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContextWrapper;
import android.os.Looper;
import android.widget.TextView;

import com.renviza.base.AppConfig;
import com.renviza.base.ResponseHandler;
import com.renviza.kdmsp.tool.ConnectionUtils;
import com.renviza.mycz.R;
import com.renviza.mycz.TestSupport;
import com.renviza.mycz.dialog.ConfirmDialog;
import com.renviza.mycz.model.ADLoading;
import com.renviza.mycz.task.AdLoadingTask;
import com.renviza.mycz.task.SwitchUserTask;
import com.renviza.mycz.util.UrlBuilder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import server.BackendServer;

/** How failed calls are judged and told: the ER sentinels, "null" answers, failed ResultInfo and a server that is gone. */
@RunWith(RobolectricTestRunner.class)
public class ResponseHandlerTest {
    private BackendServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        app = RuntimeEnvironment.getApplication();
        AppConfig.reset();
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.closeApp();
        server.stop();
    }

    /**
     * Toasts are posted through the main looper, so the looper is idled first to make the newest
     * toast readable.
     */
    private String latestToast() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void sentinelsAndFailedAnswersAreToldToTheUser() {
        ResponseHandler handler = new ResponseHandler(app);
        // Each pair is a reply and the toast it must raise: the empty and "null" replies share one
        // message, while each ER code has its own.
        String[][] cases = {{"", "请求失败"}, {"null", "请求失败"}, {"ER1", "服务端接口异常"}, {"ER2", "服务端访问异常"}, {"ER3", "网络异常"}};
        for (String[] c : cases) {
            assertFalse(handler.isValidResponse(c[0], true));
            // The reply itself is the assertion message, so a failure names the case that broke.
            assertEquals(c[0], c[1], latestToast());
        }

        String memberUrl = UrlBuilder.build(app.getString(com.renviza.mycz.R.string.server_address), "mycz", "MemberService.asmx");
        // An unknown method on the member endpoint comes back as ER2 through both callWebService
        // overloads, the one taking an int argument and the one taking a namespace string.
        assertEquals("ER2", ConnectionUtils.callWebService(memberUrl, "method_no_such_call", 2, new HashMap<String, Object>()));
        assertEquals("ER2", ConnectionUtils.callWebService(memberUrl, "http://tempuri.org/", "method_no_such_call", new HashMap<String, Object>()));

        MemberService member = new MemberService(app);
        // User 99 yields null and the generic failure toast.
        assertNull(member.fetchUserInfo(99));
        assertEquals("请求失败", latestToast());
        // ResultCode 0 with an empty Msg returns an empty string, and a fixed fallback toast is
        // shown in place of the empty message.
        assertEquals("", handler.parseResultInfo("{\"ResultCode\":0,\"Msg\":\"\",\"Result\":\"x\"}", true));
        assertEquals("接口调用有误", latestToast());
        // For this unregistered phone, checkRemoteUrl returns 0 and the toast says the phone is
        // not registered.
        assertEquals(0, member.checkRemoteUrl(1, "13900000000", ""));
        assertEquals("该手机号未注册", latestToast());
        // With ResultCode 1 and an empty Result the answer is "1", not the empty Result, and no
        // failure toast is raised.
        assertEquals("1", handler.parseResultInfo("{\"ResultCode\":1,\"Msg\":\"\",\"Result\":\"\"}", true));
    }

    @Test
    public void aReplyArrivingAfterDeactivateTellsNothing() {
        ResponseHandler handler = new ResponseHandler(app);
        assertFalse(handler.isValidResponse("ER1", true));
        assertEquals("服务端接口异常", latestToast());
        // After deactivate, failures are still reported through the return values but no longer
        // toasted.
        handler.deactivate();
        assertFalse(handler.isValidResponse("ER3", true));
        assertEquals("", handler.parseResultInfo("{\"ResultCode\":0,\"Msg\":\"失败\",\"Result\":\"\"}", true));
        // The latest toast is still the one raised before deactivate, and only one toast was shown
        // in all.
        assertEquals("服务端接口异常", latestToast());
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void loginPromptShowsOnTheScreenThatAsksWithItsOwnMessage() {
        // ConfirmDialog keeps one static instance that outlives a test, so it is cleared here and
        // again at the end.
        ConfirmDialog.instance = null;
        // A prompt raised by a screen that is then destroyed must not be the dialog the next
        // screen gets.
        ActivityController<Activity> gone = Robolectric.buildActivity(Activity.class).setup();
        new ResponseHandler(gone.get()).showLoginPrompt("令牌失效");
        gone.pause().stop().destroy();

        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        new ResponseHandler(a).showLoginPrompt("请重新登录");
        ConfirmDialog prompt = ConfirmDialog.instance;
        // The dialog's context wraps the asking activity, so unwrapping it proves the prompt is
        // attached to the live screen.
        assertSame(a, ((ContextWrapper) prompt.getContext()).getBaseContext());
        assertTrue(prompt.isShowing());
        assertEquals("请重新登录", ((TextView) prompt.findViewById(R.id.dialog_txt_content)).getText().toString());

        // Shown again after a dismiss, the same dialog shows the new message.
        ConfirmDialog confirm = ConfirmDialog.getInstance(a);
        // The listener is cleared so the dismiss runs without whatever action the prompt had
        // attached to it.
        confirm.setOnDismissListener(null);
        confirm.dismiss();
        // getInstance hands back the same dismissed dialog, and setMessage both shows it again and
        // replaces its text.
        ConfirmDialog.getInstance(a).setMessage("账号已在别处登录");
        assertTrue(confirm.isShowing());
        assertEquals("账号已在别处登录", ((TextView) confirm.findViewById(R.id.dialog_txt_content)).getText().toString());
        ConfirmDialog.instance = null;
    }

    @Test
    public void unreachableServerFailsEachStyleQuietlyOrWithNetworkError() throws Exception {
        // Stopping the server before any call makes every request fail at the connection.
        server.stop();
        MemberService member = new MemberService(app);
        // Each call style fails in its own way: login returns -1 and toasts a network error,
        // checkPhone returns -1, pingUrl, the notice count and the menu sync return 0, and the
        // liveness fetch returns null.
        assertEquals(-1, member.login("13800000001", "123456", false));
        assertEquals("网络异常", latestToast());
        assertEquals(-1, member.checkPhone("13900000000"));
        assertEquals(0, member.pingUrl("13800000001"));
        assertEquals(0, new NoticeService(app).getNoticeCount(0));
        assertEquals(0, new SyncApi(app).syncMenuItems("2024-01-01 00:00:00"));
        assertNull(new LivenessApi(app).fetchLivenessParam());

        AtomicBoolean adDone = new AtomicBoolean();
        AtomicReference<ADLoading> ad = new AtomicReference<>();
        // Both tasks run in the background, and their callbacks set the values that waitFor polls.
        new AdLoadingTask(app) {
            @Override
            public void onSuccess(ADLoading result) {
                ad.set(result);
                adDone.set(true);
            }
        }.execute();
        AtomicReference<Integer> login = new AtomicReference<>();
        new SwitchUserTask(app, "13800000001", "123456") {
            @Override
            public void onSuccess(Integer result) {
                login.set(result);
            }
        }.execute();
        // Waits for both callbacks, since the two tasks may finish in either order.
        waitFor(() -> adDone.get() && login.get() != null);
        assertNull(ad.get());
        assertEquals(-1, (int) login.get());
        // A failed user switch leaves the app logged out.
        assertFalse(AppConfig.isLoggedIn());
    }
}
