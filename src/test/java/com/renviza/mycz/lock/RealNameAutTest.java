/*
 * Drives the two real-name entries through Robolectric against a BackendServer started for each
 * test, logging in first so the screens act for one member. Each test opens the list and clicks an
 * entry. It takes the Intent that click started, builds the detail screen from it, fills the
 * fields and clicks buttons, reading each request's outcome from the toast the request ends with.
 * Results are checked in three places: the server's users row, the local prefs and auth helpers,
 * and the list once the detail's result is handed back to it.
 */
package com.renviza.mycz.lock;

import static com.renviza.mycz.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.renviza.base.AppConfig;
import com.renviza.mycz.R;
import com.renviza.mycz.TestSupport;
import com.renviza.mycz.api.MemberService;
import com.renviza.mycz.prefs.StatePrefs;
import com.renviza.mycz.ui.user.RealNameAutActivity;
import com.renviza.mycz.ui.user.RealNameAutDetailActivity;
import com.renviza.mycz.util.AppUtils;
import com.renviza.mycz.util.AuthUtils;
import com.sensetime.library.finance.liveness.MotionLivenessApi;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;

/** The real-name checks by SMS code and by liveness, from the list of checks to the auth state written back. */
@RunWith(RobolectricTestRunner.class)
public class RealNameAutTest {
    /**
     * PHONE is both the login account and the number the SMS code is sent to, so the issued code
     * can be read from server.smsCodes under it.
     */
    private static final String PHONE = "13800000001", ID_CARD = "320402199001011239";
    private BackendServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        app = RuntimeEnvironment.getApplication();
        AppConfig.reset();
        // Stops the test at once unless the login returns 2.
        assertEquals(2, new MemberService(app).login(PHONE, "123456", true));
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.closeApp();
        server.stop();
        AppConfig.reset();
        // Empties the liveness SDK's picture list so the next test starts with no pictures, which
        // the liveness refusal depends on.
        MotionLivenessApi.getInstance().setLastDetectImages(new ArrayList<>());
    }

    private static void type(RealNameAutDetailActivity d, int id, String text) {
        ((EditText) d.findViewById(id)).setText(text);
    }

    /** Clicks, then waits for the toast that ends the request. */
    private static String click(RealNameAutDetailActivity d, int id) throws Exception {
        // Resetting first makes shownToastCount count only toasts from this click, so an earlier
        // toast cannot end the wait.
        ShadowToast.reset();
        d.findViewById(id).performClick();
        waitFor(() -> ShadowToast.shownToastCount() > 0);
        return ShadowToast.getTextOfLatestToast();
    }

    private static View row(ListView list, int position) {
        // Builds a new row view from the adapter instead of reading a child of the ListView, so
        // the text is what the adapter gives for its current data.
        return list.getAdapter().getView(position, null, list);
    }

    private static String state(ListView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.info_txt_value)).getText().toString();
    }

    @Test
    public void theRightSmsCodeSetsTheAuthStateAndAWrongOneDoesNot() throws Exception {
        RealNameAutActivity aut = Robolectric.buildActivity(RealNameAutActivity.class).setup().get();
        ListView list = aut.findViewById(R.id.listView);
        // Row 0 is the SMS entry, and before any check its value shows the unverified text.
        assertEquals("未认证", state(list, 0));
        list.performItemClick(row(list, 0), 0, 0);
        Intent asked = shadowOf(aut).getNextStartedActivity();
        assertEquals(RealNameAutDetailActivity.class.getName(), asked.getComponent().getClassName());
        // The SMS entry asks the detail screen for type 1, while the liveness entry asks for 200.
        assertEquals(1, asked.getIntExtra("type", 0));

        RealNameAutDetailActivity d = Robolectric.buildActivity(RealNameAutDetailActivity.class, asked).setup().get();
        type(d, R.id.real_name_aut_edt_name, "张三");
        type(d, R.id.real_name_aut_edt_idcard, ID_CARD);
        type(d, R.id.real_name_aut_edt_phone, PHONE);
        assertEquals("短信发送成功", click(d, R.id.real_name_aut_btn_sub_code));
        // Read from the fake server so the test can type a wrong code first and then the right
        // one.
        String code = server.smsCodes.get(PHONE);

        // Picks a code that surely differs from the issued one: if the server issued "000000" it
        // types "111111", otherwise "000000".
        type(d, R.id.real_name_aut_edt_code, code.equals("000000") ? "111111" : "000000");
        assertEquals("验证码错误", click(d, R.id.real_name_aut_btn_commit));
        // A wrong code leaves the screen open and all six flags at 0, both on the server and as
        // AuthUtils.checkAuth sees flag 0.
        assertFalse(d.isFinishing());
        Map<String, Object> user = server.table("users").get(0);
        assertEquals("0,0,0,0,0,0", user.get("AuthState"));
        assertFalse(AuthUtils.checkAuth(app, 0));

        type(d, R.id.real_name_aut_edt_code, code);
        assertEquals("认证成功", click(d, R.id.real_name_aut_btn_commit));
        assertTrue(d.isFinishing());
        assertEquals(AppConfig.getRealNameResultCode(), shadowOf(d).getResultCode());
        // The SMS entry sets only the first of the six comma-separated flags; the map fetched
        // before the commit shows it, so the server row is changed in place.
        assertEquals("1,0,0,0,0,0", user.get("AuthState"));
        assertEquals(ID_CARD, user.get("IDCard"));
        // The new state is also kept in the local prefs, and the level text follows from it.
        assertEquals("1,0,0,0,0,0", StatePrefs.getAuthState(app));
        assertEquals("已认证", AuthUtils.getAuthLevelText(app));

        // The list passes the 2053 back to its caller, and shows the entry as done.
        shadowOf(aut).receiveResult(asked, AppConfig.getRealNameResultCode(), null);
        assertTrue(aut.isFinishing());
        assertEquals(AppConfig.getRealNameResultCode(), shadowOf(aut).getResultCode());
        // Only row 0 changes; the liveness row stays unverified.
        assertEquals("已认证", state(list, 0));
        assertEquals("未认证", state(list, 1));
    }

    @Test
    public void theLivenessEntryNeedsTheSdksPicturesAndSetsTheAdvancedLevel() throws Exception {
        RealNameAutActivity aut = Robolectric.buildActivity(RealNameAutActivity.class).setup().get();
        ListView list = aut.findViewById(R.id.listView);
        // Row 1 is the liveness entry, identified by its title text.
        assertEquals("人脸识别认证", ((TextView) row(list, 1).findViewById(R.id.info_txt_title)).getText().toString());
        list.performItemClick(row(list, 1), 1, 1);
        Intent asked = shadowOf(aut).getNextStartedActivity();
        assertEquals(200, asked.getIntExtra("type", 0));

        RealNameAutDetailActivity d = Robolectric.buildActivity(RealNameAutDetailActivity.class, asked).setup().get();
        type(d, R.id.real_name_aut_edt_name, "张三");
        type(d, R.id.real_name_aut_edt_idcard, ID_CARD);
        // No pictures from the liveness SDK: refused.
        assertEquals("认证失败", click(d, R.id.real_name_aut_btn_commit));
        // The refusal keeps the screen open and leaves every flag at 0.
        assertFalse(d.isFinishing());
        Map<String, Object> user = server.table("users").get(0);
        assertEquals("0,0,0,0,0,0", user.get("AuthState"));

        // One non-empty picture in the SDK's last-detect list is enough for the same commit to be
        // accepted.
        MotionLivenessApi.getInstance().setLastDetectImages(Arrays.asList(new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2}));
        assertEquals("认证成功", click(d, R.id.real_name_aut_btn_commit));
        assertTrue(d.isFinishing());
        assertEquals(AppConfig.getRealNameResultCode(), shadowOf(d).getResultCode());
        // The liveness entry sets the third flag and leaves the first untouched.
        assertEquals("0,0,1,0,0,0", user.get("AuthState"));

        shadowOf(aut).receiveResult(asked, AppConfig.getRealNameResultCode(), null);
        assertEquals("已认证", state(list, 1));

        // The advanced level stays the verify status when a later entry is done too.
        assertEquals(1, AppUtils.getVerifyStatus(app));
        // This state also sets the fourth flag, yet the status stays 1.
        StatePrefs.saveAuthState(app, "1,0,1,1,0,0");
        assertEquals(1, AppUtils.getVerifyStatus(app));
    }
}
