/*
 * Exercises login against the stub backend with Robolectric: password and SMS-code login on
 * LoginActivity, QQ and WeChat login through ShareSDK, binding or registering an unknown
 * third-party id on BindRegisterActivity, logout from SettingActivity, and the token-expired
 * dialog. Each test scripts ShareSDK's answer with respondWithUser, and tearDown sets it back to
 * respondWithError. Every test starts from startFresh, which resets static state that outlives a
 * single test in the JVM. A successful login is checked by assertLoggedInAs against the server's
 * users table row for that phone.
 */
package com.renviza.mycz.user;

import static com.renviza.mycz.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;


import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.renviza.base.AppConfig;
import com.renviza.greendao.UserInfo;
import com.renviza.mycz.R;
import com.renviza.mycz.TestSupport;
import com.renviza.mycz.api.MemberService;
import com.renviza.mycz.dialog.ConfirmDialog;
import com.renviza.mycz.prefs.AppPrefs;
import com.renviza.mycz.prefs.LoginPrefs;
import com.renviza.mycz.ui.MainActivity;
import com.renviza.mycz.ui.setting.SettingActivity;
import com.renviza.mycz.ui.user.BindRegisterActivity;
import com.renviza.mycz.ui.user.LoginActivity;
import com.renviza.mycz.util.LoginGuard;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;

/** Logging in (password, SMS code, QQ/WeChat), logging out and the token-expired prompt, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class AccountLoginTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // Uses startFresh rather than TestSupport.startServer alone, so leftover statics are reset
        // too.
        server = startFresh();
    }

    /** The server with its seed, and the static state that earlier tests in this JVM may have left. */
    static BackendServer startFresh() throws Exception {
        BackendServer server = TestSupport.startServer();
        // Clears the static login (user id, token, logged-in flag) left by an earlier test.
        AppConfig.reset();
        // Without this, the token-expired test could find a dialog left over from another test.
        ConfirmDialog.instance = null;
        // removeAccount(true) on both platforms makes the next QQ or WeChat login sign in again
        // instead of reusing a stored account.
        ShareSDK.getPlatform(QQ.NAME).removeAccount(true);
        ShareSDK.getPlatform(Wechat.NAME).removeAccount(true);
        return server;
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.closeApp();
        server.stop();
        // A test that scripts no user then gets an error instead of the previous test's user.
        ShareSDK.respondWithError(new IllegalStateException("No share or sign-in service is available"));
    }

    static LoginActivity startLogin() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Clicks as a user does: the click, then what it posted to the main looper. */
    static void click(Activity a, int id) {
        // Without the idle, work the click posted would still be queued when the caller asserts.
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String str(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    static Map<String, Object> user(BackendServer server, String phone) {
        // Linear scan by PhoneNum. Returns null when no row matches, and assertLoggedInAs then
        // fails with a NullPointerException.
        for (Map<String, Object> u : server.table("users")) {
            if (phone.equals(u.get("PhoneNum"))) {
                return u;
            }
        }
        return null;
    }

    /** Logs in on the login screen with a phone and password; waits until the screen reacts. */
    static LoginActivity loginWithPassword(String phone, String password) throws Exception {
        LoginActivity a = startLogin();
        type(a, R.id.login_edt_name, phone);
        type(a, R.id.login_edt_password, password);
        // Clears earlier toasts, so the count below only rises for the reply to this click.
        ShadowToast.reset();
        click(a, R.id.login_btn_login);
        // Any toast ends the wait, success or failure; callers check which one it was.
        waitFor(() -> ShadowToast.shownToastCount() > 0);
        return a;
    }

    /** What every login must leave: seen by isLoggedIn, LoginGuard and the profile, with the server's token. */
    static void assertLoggedInAs(BackendServer server, Activity a, String phone) {
        Map<String, Object> u = user(server, phone);
        assertTrue(AppConfig.isLoggedIn());
        // The table holds the ID as a Number of unspecified type, so it is compared through
        // intValue.
        assertEquals(((Number) u.get("ID")).intValue(), AppConfig.getUserId());
        assertEquals(u.get("TokenId"), AppConfig.getTokenId());
        // Returns true only when logged in; logged out, it starts LoginActivity instead, as the
        // logout test shows.
        assertTrue(LoginGuard.checkLogin(a));
        UserInfo me = new MemberService(a).getCurrentUser();
        assertEquals(phone, me.getPhoneNum());
    }

    @Test
    public void rightPasswordLogsInAndTheLoginIsStored() throws Exception {
        // The seeded phone 13800000001 with password 123456.
        LoginActivity a = loginWithPassword("13800000001", "123456");
        assertEquals(str(R.string.login_success), ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
        // The result code lets the screen that opened login for a result tell that the login
        // succeeded.
        assertEquals(AppConfig.getLoginResultCode(), shadowOf(a).getResultCode());
        assertLoggedInAs(server, a, "13800000001");

        // At the next start the statics are gone: the token is read back from the stored login and the
        // login screen offers the stored phone. The password is kept as typed (the avatar upload logs
        // in again with it, the gesture reset compares with it).
        String token = AppConfig.getTokenId();
        // With the static field blanked, getTokenId must still return the token from the stored
        // login.
        AppConfig.tokenId = "";
        assertEquals(token, AppConfig.getTokenId());
        assertEquals("13800000001", ((EditText) startLogin().findViewById(R.id.login_edt_name)).getText().toString());
        // getCredentials holds phone at index 0 and password at index 1; the logout test reads
        // both.
        assertEquals("123456", LoginPrefs.getCredentials(a)[1]);
    }

    @Test
    public void wrongPasswordAndEmptyPhoneAreRefused() throws Exception {
        LoginActivity a = loginWithPassword("13800000001", "654321");
        assertEquals(str(R.string.login_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        assertFalse(AppConfig.isLoggedIn());

        // No phone: refused on the spot (the toast comes with the click, before any request could answer).
        LoginActivity b = startLogin();
        type(b, R.id.login_edt_password, "123456");
        // No looper idle here: the toast is already there after performClick, so the check runs
        // synchronously in the click.
        b.findViewById(R.id.login_btn_login).performClick();
        assertEquals(str(R.string.username_null), ShadowToast.getTextOfLatestToast());
        assertFalse(b.isFinishing());

        // A mistyped password refused for the missing phone, then corrected: the login sends the corrected one.
        LoginActivity c = startLogin();
        type(c, R.id.login_edt_password, "12345");
        click(c, R.id.login_btn_login);
        type(c, R.id.login_edt_name, "13800000001");
        type(c, R.id.login_edt_password, "123456");
        // Drops the first click's refusal toast so the wait sees only the login reply.
        ShadowToast.reset();
        click(c, R.id.login_btn_login);
        waitFor(() -> ShadowToast.shownToastCount() > 0);
        assertEquals(str(R.string.login_success), ShadowToast.getTextOfLatestToast());
        assertLoggedInAs(server, c, "13800000001");
    }

    @Test
    public void anotherUserLoggingInClearsTheLastUsersState() throws Exception {
        Context c = RuntimeEnvironment.getApplication();
        loginWithPassword("13800000001", "123456");
        AppPrefs.saveGesturePassword(c, "1235");
        LoginPrefs.saveSign(c, 5);
        // The same user logging in again keeps the gesture password "1235" and sign count 5.
        loginWithPassword("13800000001", "123456");
        assertEquals("1235", AppPrefs.getGesturePassword(c));
        assertEquals(5, LoginPrefs.getSign(c));

        // A different user, 13800000002, resets them to "" and 0.
        assertLoggedInAs(server, loginWithPassword("13800000002", "123456"), "13800000002");
        assertEquals("", AppPrefs.getGesturePassword(c));
        assertEquals(0, LoginPrefs.getSign(c));
    }

    @Test
    public void smsCodeLogin() throws Exception {
        LoginActivity a = startLogin();
        TextView toggle = a.findViewById(R.id.login_phone_code);
        // The toggle swaps to the SMS layout, and its own text then offers the password layout.
        click(a, R.id.login_phone_code);
        assertEquals(View.VISIBLE, a.findViewById(R.id.login_layout_phone_code).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.login_layout_user_psw).getVisibility());
        assertEquals(str(R.string.user_psw), toggle.getText().toString());

        type(a, R.id.login_edt_name, "13800000002");
        // The server records the code it sends in smsCodes, keyed by phone, and the test reads it
        // from there.
        click(a, R.id.info_btn_sub_code);
        waitFor(() -> "短信发送成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        String code = server.smsCodes.get("13800000002");
        assertNotNull(code);

        type(a, R.id.info_edt_code_et, code);
        click(a, R.id.login_btn_login);
        // The login reply is asynchronous, so the test waits for the screen to finish.
        waitFor(a::isFinishing);
        assertEquals(str(R.string.login_success), ShadowToast.getTextOfLatestToast());
        assertLoggedInAs(server, a, "13800000002");
    }

    @Test
    public void qqLoginThroughShareSdk() throws Exception {
        // Scripts the QQ sign-in to return the id "qq-lisi" with no extra fields; the seed links
        // that id to 13800000002.
        ShareSDK.respondWithUser("qq-lisi", new HashMap<String, Object>());
        LoginActivity a = startLogin();
        click(a, R.id.login_img_third_qq);
        waitFor(a::isFinishing);
        assertEquals(AppConfig.getLoginResultCode(), shadowOf(a).getResultCode());
        assertLoggedInAs(server, a, "13800000002");
    }

    /** QQ still holds the last sign-in: the next QQ login signs in to QQ again and logs in. */
    @Test
    public void qqLoginWhileQqStillHoldsItsSignIn() throws Exception {
        ShareSDK.respondWithUser("qq-lisi", new HashMap<String, Object>());
        LoginActivity a = startLogin();
        click(a, R.id.login_img_third_qq);
        waitFor(a::isFinishing);
        // Only the app's login is cleared; QQ keeps its account, so the next click meets a
        // platform that is already signed in.
        AppConfig.reset();

        LoginActivity again = startLogin();
        click(again, R.id.login_img_third_qq);
        waitFor(again::isFinishing);
        assertLoggedInAs(server, again, "13800000002");
    }

    /** A QQ or WeChat login whose id no account holds: the choice, then BindRegisterActivity with what it needs. */
    private static Intent unboundLogin(String loginId, int loginButton, int choice) throws Exception {
        ShareSDK.respondWithUser(loginId, new HashMap<String, Object>());
        LoginActivity a = startLogin();
        click(a, loginButton);
        // The server knows no account for the id, so the app asks through a ConfirmDialog whether
        // to register or bind.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("注册", ((TextView) d.findViewById(R.id.dialog_btn_left)).getText().toString());
        d.findViewById(choice).performClick();

        // The dialog button, not LoginActivity, decides the screen. The loginId extra carries the
        // platform id over.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(BindRegisterActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(loginId, next.getStringExtra("loginId"));
        assertTrue(a.isFinishing());
        assertFalse(AppConfig.isLoggedIn());
        return next;
    }

    @Test
    public void unboundQqLoginRegistersAPhoneThatTheNextQqLoginLogsInto() throws Exception {
        Intent next = unboundLogin("qq-nobody", R.id.login_img_third_qq, R.id.dialog_btn_left);
        // Trace: QQ with the left (register) button gives platformType 2 and doType 1; the WeChat
        // test below, with the right button, gets 1 and 2.
        assertEquals(2, next.getIntExtra("platformType", 0));
        assertEquals(1, next.getIntExtra("doType", 0));
        BindRegisterActivity b = Robolectric.buildActivity(BindRegisterActivity.class, next).setup().get();
        type(b, R.id.bind_register_edt_phone, "13900000009");
        type(b, R.id.bind_register_edt_pswd, "123456");
        // Registering a new phone creates the account, links it to qq-nobody and logs in.
        click(b, R.id.bind_register_btn_commit);
        waitFor(b::isFinishing);
        assertEquals(str(R.string.login_success), ShadowToast.getTextOfLatestToast());
        assertLoggedInAs(server, b, "13900000009");
        // The personal tab opens again, with the new user.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(b).getNextStartedActivity()).setup().get();
        assertEquals("13900000009", ((TextView) main.findViewById(R.id.individual_center_top_user_name)).getText().toString());

        // Later, logged out and signed out of QQ: the next QQ login with that id logs straight in.
        AppConfig.reset();
        // Signing out of QQ makes the next click sign in afresh with the still-scripted qq-nobody,
        // which is now bound to the new phone.
        ShareSDK.getPlatform(QQ.NAME).removeAccount(true);
        LoginActivity again = startLogin();
        click(again, R.id.login_img_third_qq);
        waitFor(again::isFinishing);
        assertLoggedInAs(server, again, "13900000009");
    }

    @Test
    public void bindingAWechatIdWithAWrongPasswordIsRefused() throws Exception {
        Intent next = unboundLogin("wx-nobody", R.id.login_img_third_wechat, R.id.dialog_btn_right);
        assertEquals(1, next.getIntExtra("platformType", 0));
        assertEquals(2, next.getIntExtra("doType", 0));
        BindRegisterActivity b = Robolectric.buildActivity(BindRegisterActivity.class, next).setup().get();
        // The seeded phone with the wrong password must not bind wx-nobody to it.
        type(b, R.id.bind_register_edt_phone, "13800000001");
        type(b, R.id.bind_register_edt_pswd, "654321");
        ShadowToast.reset();
        click(b, R.id.bind_register_btn_commit);
        waitFor(() -> ShadowToast.shownToastCount() > 0);
        assertEquals(str(R.string.login_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(b.isFinishing());
        assertFalse(AppConfig.isLoggedIn());
        // The seed's existing WeChat id stays on that user.
        assertEquals("wx-zhangsan", user(server, "13800000001").get("WxAppId"));
    }

    @Test
    public void logoutClearsTheLogin() throws Exception {
        loginWithPassword("13800000001", "123456");
        assertTrue(AppConfig.isLoggedIn());

        SettingActivity s = Robolectric.buildActivity(SettingActivity.class).setup().get();
        View exit = s.findViewById(R.id.btn_exit);
        // Visible only after a login; in SettingsTest, with nobody logged in, it is GONE.
        assertEquals(View.VISIBLE, exit.getVisibility());
        click(s, R.id.btn_exit);
        assertFalse(AppConfig.isLoggedIn());
        assertEquals(0, AppConfig.getUserId());
        // Logout blanks the stored password but keeps the phone for the next login screen.
        assertEquals("", LoginPrefs.getCredentials(s)[1]);
        assertEquals("13800000001", LoginPrefs.getCredentials(s)[0]);
        assertEquals(LoginActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
        assertTrue(s.isFinishing());
        // Logged out, the login gate sends the user to log in again.
        assertFalse(LoginGuard.checkLogin(s));
        assertEquals(LoginActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tokenExpiredReplyPromptsToLogIn() throws Exception {
        // A bare Activity is enough as the MemberService context and as the host the login intent
        // is started from.
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        MemberService api = new MemberService(a);
        // A web-API call with no valid token, from a worker thread as the app makes them.
        Thread t = new Thread(() -> api.sendRealNameSms("13800000001", "110101199003070011", "张三"));
        t.start();
        t.join();
        waitFor(() -> ConfirmDialog.instance != null && ConfirmDialog.instance.isShowing());
        Dialog d = ConfirmDialog.instance;
        assertEquals("令牌失效，如要继续使用请重新登录并返回重试。",
                ((TextView) d.findViewById(R.id.dialog_txt_content)).getText().toString());
        TextView ok = d.findViewById(R.id.dialog_btn_left);
        assertEquals("确定", ok.getText().toString());
        // The click's posted work runs on idle; afterwards LoginActivity has been started from the
        // activity and the static instance is back to null.
        ok.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertNull(ConfirmDialog.instance);
    }
}
