/*
 * Drives the registration, SMS-code password reset and change-password screens under Robolectric
 * against a local backend. Each outcome is checked both on screen (toasts, finishing, result
 * codes) and in the server's users table, where the Pswd column holds the MD5 of the plain
 * password. setUp gives each test a freshly started server. Typing, clicking, logging in and the
 * logged-in check come from AccountLoginTest. waitFor polls until the background reply has been
 * handled, because every commit here goes over the network before the screen reacts.
 */
package com.renviza.mycz.user;

import static com.renviza.mycz.TestSupport.waitFor;
import static com.renviza.mycz.user.AccountLoginTest.assertLoggedInAs;
import static com.renviza.mycz.user.AccountLoginTest.click;
import static com.renviza.mycz.user.AccountLoginTest.loginWithPassword;
import static com.renviza.mycz.user.AccountLoginTest.str;
import static com.renviza.mycz.user.AccountLoginTest.type;
import static com.renviza.mycz.user.AccountLoginTest.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.renviza.base.AppConfig;
import com.renviza.kdmsp.tool.PhoneValidator;
import com.renviza.mycz.R;
import com.renviza.mycz.TestSupport;
import com.renviza.mycz.api.MemberService;
import com.renviza.mycz.prefs.LoginPrefs;
import com.renviza.mycz.ui.user.ChangePswdActivity;
import com.renviza.mycz.ui.user.LoginActivity;
import com.renviza.mycz.ui.user.RegisterActivity;
import com.renviza.mycz.ui.user.ResetPswdFragmentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;

/** Registering, resetting the password by SMS code and changing it, each followed by a login. */
@RunWith(RobolectricTestRunner.class)
public class AccountPasswordTest {

    /**
     * Assigned anew in setUp before each test and stopped in tearDown after it.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = AccountLoginTest.startFresh();
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.closeApp();
        server.stop();
    }

    /**
     * Stored passwords are compared against this hash, so a test only needs the plain text it
     * typed.
     */
    private static String md5(String s) {
        return PhoneValidator.md5(s);
    }

    /**
     * Builds the register screen from the given intent, types the same password into both password
     * fields, and commits. It returns once any toast has appeared, so callers read the latest
     * toast to tell success from refusal.
     */
    private RegisterActivity register(Intent intent, String phone, String pswd) throws Exception {
        RegisterActivity r = Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
        type(r, R.id.register_edt_phone, phone);
        type(r, R.id.register_edt_pswd, pswd);
        type(r, R.id.register_edt_pswd_confirm, pswd);
        // Clears earlier toasts so the wait below ends on the reply to this commit, not on a toast
        // left by an earlier screen.
        ShadowToast.reset();
        click(r, R.id.register_btn_commit);
        waitFor(() -> ShadowToast.shownToastCount() > 0);
        return r;
    }

    @Test
    public void registerANewPhoneThenLogInWithIt() throws Exception {
        LoginActivity login = AccountLoginTest.startLogin();
        click(login, R.id.login_txt_register);
        // The intent the login screen started is kept so that the register result can later be fed
        // back to the login screen.
        Intent started = shadowOf(login).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), started.getComponent().getClassName());

        RegisterActivity r = register(started, "13900000009", "abc123");
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        // On success the register screen closes itself and reports the register result code to its
        // caller.
        assertTrue(r.isFinishing());
        assertEquals(AppConfig.getRegisterResultCode(), shadowOf(r).getResultCode());
        assertEquals(md5("abc123"), user(server, "13900000009").get("Pswd"));
        // The new account counts as logged in straight after registering, without going through
        // the login form.
        assertLoggedInAs(server, login, "13900000009");

        // The login screen takes the 2005 result as a login and hands 2003 to its own caller.
        shadowOf(login).receiveResult(started, shadowOf(r).getResultCode(), shadowOf(r).getResultIntent());
        assertTrue(login.isFinishing());
        assertEquals(AppConfig.getLoginResultCode(), shadowOf(login).getResultCode());

        AppConfig.reset();
        LoginActivity again = loginWithPassword("13900000009", "abc123");
        assertEquals(str(R.string.login_success), ShadowToast.getTextOfLatestToast());
        assertLoggedInAs(server, again, "13900000009");

        // A phone already registered is refused and nothing is added.
        int users = server.table("users").size();
        // A bare Intent is enough here, since the refusal is decided by the server. 13800000001 is
        // a seeded user whose password hash is that of 123456.
        RegisterActivity taken = register(new Intent(), "13800000001", "abc123");
        assertEquals("该手机号码已注册或不可用", ShadowToast.getTextOfLatestToast());
        assertFalse(taken.isFinishing());
        assertEquals(users, server.table("users").size());
        // The refused attempt leaves the existing user's stored password untouched.
        assertEquals(md5("123456"), user(server, "13800000001").get("Pswd"));
    }

    @Test
    public void resetPasswordInTwoStepsThenLogIn() throws Exception {
        LoginActivity login = AccountLoginTest.startLogin();
        click(login, R.id.login_forget_pswd);
        Intent started = shadowOf(login).getNextStartedActivity();
        assertEquals(ResetPswdFragmentActivity.class.getName(), started.getComponent().getClassName());
        // Both reset steps live in one activity. Step 2 is showing exactly when its new-password
        // field can be found, which is how the waits and asserts below tell the steps apart.
        ResetPswdFragmentActivity a = Robolectric.buildActivity(ResetPswdFragmentActivity.class, started).setup().get();

        type(a, R.id.get_edt_phone, "13800000001");
        click(a, R.id.info_btn_sub_code);
        // The SMS code is read straight from the server's smsCodes map, which stands in for the
        // phone receiving it.
        waitFor(() -> server.smsCodes.containsKey("13800000001"));
        type(a, R.id.info_edt_code_et, server.smsCodes.get("13800000001"));
        click(a, R.id.login_btn_login);
        waitFor(() -> a.findViewById(R.id.get_edt_newpswd) != null);
        // Back from step 2 is step 1 again; the code was used, so a new one is needed and a wrong one refused.
        click(a, R.id.btn_return);
        assertTrue(a.findViewById(R.id.get_edt_newpswd) == null);
        assertFalse(a.isFinishing());
        // Emptying the map lets the wait below see only the freshly sent code, not the one already
        // used.
        server.smsCodes.clear();
        click(a, R.id.info_btn_sub_code);
        waitFor(() -> server.smsCodes.containsKey("13800000001"));
        // Types a code sure to differ from the one sent. If the server sent 000000 the test types
        // 111111, otherwise it types 000000.
        type(a, R.id.info_edt_code_et, "000000".equals(server.smsCodes.get("13800000001")) ? "111111" : "000000");
        click(a, R.id.login_btn_login);
        waitFor(() -> "验证码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // A wrong code keeps the screen on step 1.
        assertTrue(a.findViewById(R.id.get_edt_newpswd) == null);
        type(a, R.id.info_edt_code_et, server.smsCodes.get("13800000001"));
        click(a, R.id.login_btn_login);
        waitFor(() -> a.findViewById(R.id.get_edt_newpswd) != null);

        // Step 2: the new password twice, for the user the phone belongs to.
        type(a, R.id.get_edt_newpswd, "newpass1");
        type(a, R.id.get_edt_newpswd_confirm, "newpass1");
        click(a, R.id.get_btn_commit);
        // The screen only finishes after the server's reply, so the test waits instead of
        // asserting at once.
        waitFor(a::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals(AppConfig.getPasswordResetResultCode(), shadowOf(a).getResultCode());
        assertEquals(md5("newpass1"), user(server, "13800000001").get("Pswd"));

        // The old password 123456 must now fail through the login form.
        loginWithPassword("13800000001", "123456");
        assertEquals(str(R.string.login_failed), ShadowToast.getTextOfLatestToast());
        assertLoggedInAs(server, loginWithPassword("13800000001", "newpass1"), "13800000001");
    }

    /** The reset screen with the phone typed and the code the server sent it filled in. */
    private ActivityController<ResetPswdFragmentActivity> resetWithCode() throws Exception {
        // Built without an intent and kept as a controller, so a test can drive the screen to
        // destroy while a request is still in flight.
        ActivityController<ResetPswdFragmentActivity> reset = Robolectric.buildActivity(ResetPswdFragmentActivity.class).setup();
        ResetPswdFragmentActivity a = reset.get();
        type(a, R.id.get_edt_phone, "13800000001");
        click(a, R.id.info_btn_sub_code);
        waitFor(() -> server.smsCodes.containsKey("13800000001"));
        type(a, R.id.info_edt_code_et, server.smsCodes.get("13800000001"));
        return reset;
    }

    @Test
    public void aResetLeftBeforeItsReplyStillChangesThePassword() throws Exception {
        ActivityController<ResetPswdFragmentActivity> reset = resetWithCode();
        ResetPswdFragmentActivity a = reset.get();
        click(a, R.id.login_btn_login);
        waitFor(() -> a.findViewById(R.id.get_edt_newpswd) != null);
        type(a, R.id.get_edt_newpswd, "newpass1");
        type(a, R.id.get_edt_newpswd_confirm, "newpass1");
        // Clicks and destroys the screen straight after, so the reply arrives after the activity
        // is gone. The success toast and the stored hash must still follow.
        a.findViewById(R.id.get_btn_commit).performClick();
        reset.pause().stop().destroy();
        waitFor(() -> "修改成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals(md5("newpass1"), user(server, "13800000001").get("Pswd"));
    }

    @Test
    public void aResetLeftWhileItsCodeIsCheckedEndsQuietly() throws Exception {
        ActivityController<ResetPswdFragmentActivity> reset = resetWithCode();
        ResetPswdFragmentActivity a = reset.get();
        // Dialogs shown so far are counted, so that the wait below can recognise the progress
        // dialog this step opens.
        int shown = ShadowDialog.getShownDialogs().size();
        a.findViewById(R.id.login_btn_login).performClick();
        reset.pause().stop().destroy();
        // The code checked, the user is looked up behind a progress dialog, which the answer closes.
        waitFor(() -> ShadowDialog.getShownDialogs().size() > shown && !ShadowDialog.getLatestDialog().isShowing());
        // Checking the code removes it from smsCodes, so the same code cannot be used twice.
        assertFalse(server.smsCodes.containsKey("13800000001"));
    }

    @Test
    public void changePasswordRefusesAWrongOldOneAndTakesTheRightOne() throws Exception {
        // Changing the password applies to the logged-in user, so logging in first supplies the
        // account.
        loginWithPassword("13800000001", "123456");
        ChangePswdActivity a = Robolectric.buildActivity(ChangePswdActivity.class).setup().get();
        type(a, R.id.change_pswd_edt_old, "wrong1");
        type(a, R.id.change_pswd_edt_new, "abcdef");
        type(a, R.id.change_pswd_edt_confirm, "abcdef");
        // Clears old toasts so the wait below ends on the reply to this commit.
        ShadowToast.reset();
        click(a, R.id.change_pswd_btn_commit);
        waitFor(() -> ShadowToast.shownToastCount() > 0);
        assertEquals(str(R.string.old_pswd_error), ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        // A refused change leaves the stored hash of 123456 in place.
        assertEquals(md5("123456"), user(server, "13800000001").get("Pswd"));

        click(a, R.id.change_btn_old_clear);
        assertEquals("", ((EditText) a.findViewById(R.id.change_pswd_edt_old)).getText().toString());
        type(a, R.id.change_pswd_edt_old, "123456");
        click(a, R.id.change_pswd_btn_commit);
        waitFor(a::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals(md5("abcdef"), user(server, "13800000001").get("Pswd"));

        // The stored login still logs in (as the avatar upload does with it), and so does the login screen.
        String[] stored = LoginPrefs.getCredentials(a);
        // The credentials LoginPrefs holds after the change still log in through MemberService,
        // which answers 2 here.
        assertEquals(2, new MemberService(a).login(stored[0], stored[1], false));
        assertNotNull(loginWithPassword("13800000001", "abcdef"));
        assertEquals(str(R.string.login_success), ShadowToast.getTextOfLatestToast());
    }
}
