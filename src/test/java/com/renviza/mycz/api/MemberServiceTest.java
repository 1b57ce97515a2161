package com.renviza.mycz.api;

import static com.renviza.mycz.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.renviza.base.AppConfig;
import com.renviza.greendao.UserInfo;
import com.renviza.kdmsp.tool.PhoneValidator;
import com.renviza.mycz.R;
import com.renviza.mycz.TestSupport;
import com.renviza.mycz.dialog.ConfirmDialog;
import com.renviza.mycz.prefs.LoginPrefs;
import com.renviza.mycz.prefs.StatePrefs;
import com.renviza.mycz.repository.UserInfoRepository;
import com.renviza.mycz.task.CachedIntTask;
import com.renviza.mycz.task.DelayedIntTask;
import com.renviza.mycz.task.DelayedStringTask;
import com.renviza.mycz.task.StringResultTask;
import com.renviza.mycz.task.SwitchUserTask;
import com.renviza.mycz.task.UserInfoTask;
import com.renviza.mycz.ui.user.LoginActivity;
import com.renviza.mycz.util.AppUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import server.BackendServer;

/** The member web service as the account screens drive it, against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class MemberServiceTest {
    private BackendServer server;
    private Application app;
    private MemberService member;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        app = RuntimeEnvironment.getApplication();
        AppConfig.reset();
        ConfirmDialog.instance = null;
        member = new MemberService(app);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Map<String, Object> serverUser(long id) {
        for (Map<String, Object> u : server.table("users")) {
            if (((Number) u.get("ID")).longValue() == id) {
                return u;
            }
        }
        return null;
    }

    /** Runs a task the way a screen does and waits for the value its onSuccess receives. */
    private static <T> T await(AtomicReference<T> result) throws Exception {
        waitFor(() -> result.get() != null);
        return result.get();
    }

    @Test
    public void registerThenLoginStoresUserTokenAndCredentials() throws Exception {
        assertEquals(1, member.register("13900000009", "abc123", 1));
        Map<String, Object> created = serverUser(3);
        assertEquals("13900000009", created.get("PhoneNum"));
        assertEquals(PhoneValidator.md5("abc123"), created.get("Pswd"));
        assertEquals(AppUtils.getDeviceId(app).toString(), created.get("PhoneId"));
        assertEquals("13900000009", new UserInfoRepository(app).getById(3).getPhoneNum());
        assertEquals(-1, member.register("13900000009", "abc123", 1));

        assertEquals(0, member.login("13800000001", "wrong", false));
        // another account than the one just registered
        assertEquals(3, member.login("13800000001", "123456", false));
        assertEquals(1, AppConfig.getUserId());
        assertEquals(serverUser(1).get("TokenId"), AppConfig.getPhoneNumber());
        assertTrue(AppConfig.isLoggedIn());
        UserInfo local = new UserInfoRepository(app).getById(1);
        assertEquals("zhangsan", local.getUserName());
        assertEquals(12345.6, local.getYlbx(), 0.001);
        String[] credentials = LoginPrefs.getCredentials(app);
        assertEquals("13800000001", credentials[0]);
        assertEquals("123456", credentials[1]);
        assertEquals(-1, member.checkPhone("13800000001"));
        assertEquals(0, member.checkPhone("13900000008"));
    }

    @Test
    public void changedPasswordStillLogsInFromStoredCredentials() throws Exception {
        member.login("13800000001", "123456", false);
        assertEquals(-1, member.changePassword(1, "bad", "654321"));
        assertEquals(1, member.changePassword(1, "123456", "654321"));
        assertEquals(PhoneValidator.md5("654321"), serverUser(1).get("Pswd"));
        String[] credentials = LoginPrefs.getCredentials(app);
        assertEquals(2, member.login(credentials[0], credentials[1], false));
    }

    @Test
    public void switchUserTaskTellsAnotherAccountAndClearsItsState() throws Exception {
        assertEquals(2, (int) switchUser("13800000002", "123456"));
        LoginPrefs.saveSign(app, 4);
        StatePrefs.saveAuthState(app, "1,0,0,0,0,0");
        assertEquals(2, (int) switchUser("13800000002", "123456"));
        assertEquals(4, LoginPrefs.getSign(app));

        assertEquals(3, (int) switchUser("13800000001", "123456"));
        assertTrue(AppConfig.isLoggedIn());
        assertEquals(0, LoginPrefs.getSign(app));
        assertNotEquals("1,0,0,0,0,0", StatePrefs.getAuthState(app));
        assertEquals(0, (int) switchUser("13800000001", "nope"));
        assertFalse(AppConfig.isLoggedIn());
    }

    private Integer switchUser(String name, String password) throws Exception {
        AtomicReference<Integer> result = new AtomicReference<>();
        new SwitchUserTask(app, name, password) {
            @Override
            public void onSuccess(Integer r) {
                result.set(r);
            }
        }.execute();
        return await(result);
    }

    @Test
    public void smsCodeLoginAndPasswordReset() throws Exception {
        assertEquals(1, member.pingUrl("13800000002"));
        String code = server.smsCodes.get("13800000002");
        assertNotNull(code);
        assertEquals(-1, member.loginByCode("13800000002", "000000".equals(code) ? "111111" : "000000"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertEquals(2, member.loginByCode("13800000002", code));
        assertEquals(2, AppConfig.getUserId());
        assertEquals(serverUser(2).get("TokenId"), AppConfig.getPhoneNumber());

        assertEquals(1, (int) checkRemote(1, "13800000001", ""));
        assertEquals(0, (int) checkRemote(1, "13900000000", ""));
        assertEquals(1, (int) checkRemote(2, "13800000001", server.smsCodes.get("13800000001")));
        assertEquals(1, member.changePassword(1, "", "888888"));
        assertEquals(PhoneValidator.md5("888888"), serverUser(1).get("Pswd"));
        assertEquals(0, member.changePassword(1, "", "999999"));
        assertTrue(server.table("opLogs").stream().anyMatch(r -> "1001".equals(r.get("opId"))));
    }

    private Integer checkRemote(int type, String phone, String code) throws Exception {
        AtomicReference<Integer> result = new AtomicReference<>();
        new DelayedIntTask(app, type, phone, code) {
            @Override
            public void onSuccess(Integer r) {
                result.set(r);
            }
        }.execute();
        return await(result);
    }

    @Test
    public void profileSignInStepsAndThirdPartyLogin() throws Exception {
        assertEquals(0, member.thirdPartyLogin(2, "qq-nobody"));
        assertEquals(2, member.thirdPartyLogin(1, "wx-zhangsan"));
        assertEquals(1, AppConfig.getUserId());

        UserInfo me = member.getCurrentUser();
        me.setNickName("小张");
        me.setEmail("z@example.com");
        me.setBirthday(946684800000L);
        assertEquals(4, member.modifyInfo(me));
        assertEquals("小张", serverUser(1).get("NickName"));
        assertEquals("%E5%B8%B8%E5%B7%9E%E5%B8%82", serverUser(1).get("Region")); // as seeded, not encoded twice
        assertEquals("z@example.com", serverUser(1).get("Email"));

        AtomicReference<UserInfo> fetched = new AtomicReference<>();
        new UserInfoTask(app, member) {
            @Override
            public void onSuccess(UserInfo r) {
                fetched.set(r);
            }
        }.execute();
        assertEquals(24, (int) await(fetched).getPoints());
        assertEquals(24, (int) member.getLocalUserInfo(1).getPoints());

        assertEquals(1, (int) sign(1));
        assertEquals(1, LoginPrefs.getSign(app));
        assertEquals(0, (int) sign(1));
        assertEquals(3, member.addStep(1, 3500));
        assertEquals(3500L, ((Number) serverUser(1).get("TotalStep")).longValue());
    }

    private Integer sign(int userId) throws Exception {
        AtomicReference<Integer> result = new AtomicReference<>();
        new CachedIntTask(app, userId) {
            @Override
            public void onSuccess(int r) {
                result.set(r);
            }
        }.execute();
        return await(result);
    }

    @Test
    public void realNameBySmsUpdatesAuthState() throws Exception {
        member.login("13800000002", "123456", false);
        String tranCode = sendRealNameSms(app);
        assertEquals(32, tranCode.length());
        String code = server.smsCodes.get("13900000001");
        AtomicReference<String> verified = new AtomicReference<>();
        new StringResultTask(app, "13900000001", "320402199001011234", "李四", code, tranCode) {
            @Override
            public void onSuccess(String r) {
                verified.set(r);
            }
        }.execute();
        assertEquals("", await(verified));
        assertEquals("1,0,0,0,0,0", StatePrefs.getAuthState(app));
        assertEquals(true, serverUser(2).get("IsValid"));
    }

    private String sendRealNameSms(android.content.Context context) throws Exception {
        AtomicReference<String> result = new AtomicReference<>();
        new DelayedStringTask(context, "13900000001", "320402199001011234", "李四") {
            @Override
            public void onSuccess(String r) {
                result.set(r);
            }
        }.execute();
        return await(result);
    }

    @Test
    public void expiredTokenPromptsLoginOnTheUiThread() throws Exception {
        member.login("13800000002", "123456", false);
        serverUser(2).put("TokenId", "renewed-elsewhere");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        assertEquals("", sendRealNameSms(activity));
        ConfirmDialog prompt = ConfirmDialog.instance;
        assertNotNull(prompt);
        assertTrue(prompt.isShowing());
        prompt.findViewById(R.id.dialog_btn_left).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
