/*
 * Exercises the personal-centre tab of MainActivity and the sign-in screen against a BackendServer
 * started for each test. What the screens show is compared with the server's tables and with the
 * USER_INFO row in the local database. Server rows are changed after login, so only a refresh by
 * the centre can bring the new values, and localUser reads the database directly to prove they
 * were stored. Rows are found by the title tag inside layoutContent, and each navigation is
 * checked through the next started Intent. Two tests destroy a screen while its request runs, to
 * show the result is still stored.
 */
package com.renviza.mycz.profile;

import static com.renviza.mycz.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renviza.base.AppConfig;
import com.renviza.mycz.R;
import com.renviza.mycz.TestSupport;
import com.renviza.mycz.api.MemberService;
import com.renviza.mycz.api.SyncApi;
import com.renviza.mycz.model.BrowserOption;
import com.renviza.mycz.prefs.AppPrefs;
import com.renviza.mycz.prefs.LoginPrefs;
import com.renviza.mycz.repository.DaoManager;
import com.renviza.mycz.ui.BrowserActivity;
import com.renviza.mycz.ui.GestureLockActivity;
import com.renviza.mycz.ui.MainActivity;
import com.renviza.mycz.ui.setting.SettingActivity;
import com.renviza.mycz.ui.setting.SignActivity;
import com.renviza.mycz.ui.setting.StepCounterActivity;
import com.renviza.mycz.ui.user.IndividualInfoActivity;
import com.renviza.mycz.ui.user.LoginActivity;
import com.renviza.mycz.util.DateFormatter;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;
import zhy.com.highlight.view.HightLightView;

/** The personal centre (summary, refresh, rows, points page, steps) and the daily sign-in. */
@RunWith(RobolectricTestRunner.class)
public class IndividualCenterTest {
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
        AppConfig.reset();
    }

    static void login(Context context) {
        // Logs in the seeded member and fails unless login returns 2; IndividualInfoTest calls
        // this from its own setUp.
        assertEquals(2, new MemberService(context).login("13800000001", "123456", true));
    }

    /** A column of the current user's USER_INFO row, read from the database itself. */
    static String localUser(Context context, String column) {
        // The column name is spliced into the SQL, so callers pass fixed column names only. Row ID
        // 1 is where the logged-in member's data is read from, a missing row fails the assertion,
        // and the cursor is closed by try-with-resources.
        try (Cursor c = DaoManager.getInstance(context).getDaoSession().getDatabase()
                .rawQuery("SELECT " + column + " FROM USER_INFO WHERE ID = ?", new String[]{"1"})) {
            assertTrue(c.moveToFirst());
            return c.getString(0);
        }
    }

    private Map<String, Object> serverUser() {
        // Row 0 of the server's users table is the member that login signs in.
        return server.table("users").get(0);
    }

    /** The main screen opened on its personal-centre tab. */
    private MainActivity openCentre() {
        Intent intent = new Intent(app, MainActivity.class).putExtra("type", 1);
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    private static String text(MainActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void clickRow(MainActivity a, String title) {
        ((LinearLayout) a.findViewById(R.id.layoutContent)).findViewWithTag(title).performClick();
    }

    private static String rowDes(MainActivity a, String title) {
        return ((TextView) ((LinearLayout) a.findViewById(R.id.layoutContent)).findViewWithTag(title)
                .findViewById(R.id.txtDes)).getText().toString();
    }

    @Test
    public void loggedInSummaryShowsTheServersNamePointsAndUnreadCount() throws Exception {
        login(app);
        // Changed on the server after the login, so only the centre's refresh can bring them.
        serverUser().put("NickName", URLEncoder.encode("王五", "UTF-8"));
        serverUser().put("Points", 57L);
        // Copies an existing suggestion so the new row has every column, then gives it a fresh Id
        // and sets submit, update and reply times to now, so it counts as a reply given today.
        Map<String, Object> reply = new LinkedHashMap<>(server.table("suggestions").get(0));
        long now = System.currentTimeMillis();
        reply.put("Id", 2L);
        reply.put("SubmitTime", now);
        reply.put("UpdateTime", now);
        reply.put("ReplyTime", now);
        server.table("suggestions").add(reply);

        MainActivity a = openCentre();
        // Waits until the name differs from the one stored at login; the points and approval texts
        // are then read at once.
        waitFor(() -> "王五".equals(text(a, R.id.individual_center_top_user_name)));
        assertEquals("积分：57", text(a, R.id.individual_center_top_point));
        assertEquals("未认证", text(a, R.id.individual_center_top_approve));
        // 3 unread notices (type -1 is not counted) and the reply given today.
        assertEquals("4", rowDes(a, "通知消息"));
        // The refreshed points and nickname are also written into the local USER_INFO row.
        assertEquals("57", localUser(app, "POINTS"));
        assertEquals("王五", URLDecoder.decode(localUser(app, "NICK_NAME"), "UTF-8"));
    }

    @Test
    public void loggedOutShowsTheGuestAndItsRowsOpenBehindTheLoginGate() throws Exception {
        // Puts 4200 steps in the step counter's prefs before the screen opens; with no member
        // logged in, the steps table stays empty.
        app.getSharedPreferences("today_step_share_prefs", Context.MODE_PRIVATE).edit().putFloat("curr_step", 4200f).commit();
        MainActivity a = openCentre();
        waitFor(() -> true);
        assertEquals("点击登录", text(a, R.id.individual_center_top_user_name));
        assertEquals("游客", text(a, R.id.individual_center_top_approve));
        assertEquals("积分：0", text(a, R.id.individual_center_top_point));
        // A guest sees the first figure masked.
        assertEquals("***", text(a, R.id.individual_center_top_menu_text_1));
        assertTrue(server.table("steps").isEmpty());

        // The first-run guide: the sign-in button, then the login area, then it is gone.
        assertFalse(AppPrefs.isFirstInfo(app));
        ViewGroup frame = a.findViewById(R.id.main_frame_layout);
        // The guide is the last child added to the main frame layout.
        View guide = frame.getChildAt(frame.getChildCount() - 1);
        assertTrue(guide instanceof HightLightView);
        assertEquals(View.VISIBLE, a.findViewById(R.id.layoutSpace).getVisibility());
        guide.performClick();
        // The first click moves the guide on to its next highlight, and the view stays on top.
        assertEquals(guide, frame.getChildAt(frame.getChildCount() - 1));
        guide.performClick();
        // The second click removes the guide, and layoutSpace, visible while the guide showed,
        // becomes INVISIBLE.
        assertEquals(-1, frame.indexOfChild(guide));
        assertEquals(View.INVISIBLE, a.findViewById(R.id.layoutSpace).getVisibility());

        // Each row that needs a member, and the sign button, opens LoginActivity for a guest; only
        // the settings row opens its own screen.
        clickRow(a, "通知消息");
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        clickRow(a, "水费查询");
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.findViewById(R.id.individual_center_top_sign).performClick();
        waitFor(() -> true);
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        clickRow(a, "设置");
        assertEquals(SettingActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void stepsAreSentAndThePointsPageOpensWithTheUserId() throws Exception {
        login(app);
        // With a member logged in, the 3500 steps in the prefs are sent when the centre opens.
        app.getSharedPreferences("today_step_share_prefs", Context.MODE_PRIVATE).edit().putFloat("curr_step", 3500f).commit();
        MainActivity a = openCentre();
        waitFor(() -> !server.table("steps").isEmpty());
        // The server stores the count as sent, and the member's points become 23.
        assertEquals(3500L, server.table("steps").get(0).get("Count"));
        assertEquals(23L, serverUser().get("Points"));

        a.findViewById(R.id.individual_center_top_point).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), next.getComponent().getClassName());
        BrowserOption option = (BrowserOption) next.getSerializableExtra("option");
        // p=1 is the logged-in member's id, the same ID 1 that localUser reads.
        assertEquals(app.getString(R.string.server_address) + "/mycz/mobile/MyPoints.aspx?p=1", option.getUrl());
        assertEquals("我的积分", option.getTitle());
        // Logged in, a row opens its screen: the profile.
        clickRow(a, "个人中心");
        assertEquals(IndividualInfoActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // Only checks that the step-counter screen can be built and set up without throwing.
        Robolectric.buildActivity(StepCounterActivity.class).setup();
    }

    @Test
    public void figuresShowAfterTheGestureLockAndThenOpenTheirMenuItem() throws Exception {
        login(app);
        // The server marks the member verified, and syncMenuItems loads the menu items the figures
        // link to.
        serverUser().put("AuthState", "1,0,0,0,0,0");
        new SyncApi(app).syncMenuItems("");
        MainActivity a = openCentre();
        // Waiting for the verified text shows the refresh has returned before the figure is
        // tapped.
        waitFor(() -> "已认证".equals(text(a, R.id.individual_center_top_approve)));
        a.findViewById(R.id.individual_center_top_menu_text_1).performClick();
        waitFor(() -> true);
        Intent lock = shadowOf(a).getNextStartedActivity();
        assertEquals(GestureLockActivity.class.getName(), lock.getComponent().getClassName());
        // Until the gesture lock passes, the figure stays masked.
        assertEquals("***", text(a, R.id.individual_center_top_menu_text_1));

        // Handing back 2052 from the gesture lock reveals all three figures.
        shadowOf(a).receiveResult(lock, 2052, null);
        assertEquals("12345.6", text(a, R.id.individual_center_top_menu_text_1));
        assertEquals("2345.6", text(a, R.id.individual_center_top_menu_text_2));
        assertEquals("34567.8", text(a, R.id.individual_center_top_menu_text_3));
        // Now a tap opens the pension item (Id 12), itself behind the gesture lock.
        a.findViewById(R.id.individual_center_top_menu_text_1).performClick();
        waitFor(() -> true);
        Intent item = shadowOf(a).getNextStartedActivity();
        assertEquals(GestureLockActivity.class.getName(), item.getComponent().getClassName());
        assertTrue(item.getStringExtra("obj").contains("Ylbx/index.html"));
    }

    @Test
    public void leavingTheCentreWhileItRefreshesKeepsTheServersData() throws Exception {
        login(app);
        // Points are changed on the server after login; the centre is destroyed right after setup,
        // and waiting for tasks shows its refresh still writes 57 locally.
        serverUser().put("Points", 57L);
        ActivityController<MainActivity> centre = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).putExtra("type", 1)).setup();
        centre.pause().stop().destroy();
        TestSupport.waitForTasks();
        waitFor(() -> true);
        assertEquals("57", localUser(app, "POINTS"));
    }

    @Test
    public void aFigureWhoseMenuItemIsNotSyncedOpensNothing() throws Exception {
        login(app);
        MainActivity a = openCentre();
        // No syncMenuItems here, so after unlocking, the tap on the figure finds no menu item and
        // starts no activity.
        a.findViewById(R.id.individual_center_top_menu_text_1).performClick();
        waitFor(() -> true);
        Intent lock = shadowOf(a).getNextStartedActivity();
        shadowOf(a).receiveResult(lock, 2052, null);
        assertEquals("12345.6", text(a, R.id.individual_center_top_menu_text_1));
        a.findViewById(R.id.individual_center_top_menu_text_1).performClick();
        waitFor(() -> true);
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void signInOnceADayAddsPointsAndASecondSignInIsRefused() throws Exception {
        login(app);
        SignActivity s = Robolectric.buildActivity(SignActivity.class).setup().get();
        // The sign screen loads the sign page with the member's id as p.
        assertEquals(app.getString(R.string.server_address) + "/mycz/sign.html?p=1",
                shadowOf((WebView) s.findViewById(R.id.view_webview)).getLastLoadedUrl());

        s.findViewById(R.id.tibetan_calender_layout_sign).performClick();
        // One sign-in shows the gained-point toast, raises the points to 21 on the server and
        // locally, and sets LoginPrefs.getSign to 1.
        waitFor(() -> "获得1积分".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(21L, serverUser().get("Points"));
        assertEquals("21", localUser(app, "POINTS"));
        assertEquals(1, LoginPrefs.getSign(app));

        // Back on the screen the same day, it tells the streak instead of the tip.
        SignActivity again = Robolectric.buildActivity(SignActivity.class).setup().get();
        assertEquals("已连续签到1天", ((TextView) again.findViewById(R.id.tibetan_calender_txt_sign)).getText().toString());
        // A second click on the same day gets the already-signed toast; the points stay 21, the
        // signs table keeps one row, and getBox holds today's date.
        again.findViewById(R.id.tibetan_calender_layout_sign).performClick();
        waitFor(() -> "已签到".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(21L, serverUser().get("Points"));
        assertEquals(1, server.table("signs").size());
        assertEquals(DateFormatter.getToday(), LoginPrefs.getBox(app));
    }

    @Test
    public void signInLeftBeforeItsReplyStillCounts() throws Exception {
        login(app);
        ActivityController<SignActivity> sign = Robolectric.buildActivity(SignActivity.class).setup();
        sign.get().findViewById(R.id.tibetan_calender_layout_sign).performClick();
        // The screen is destroyed right after the click, before the reply comes; the toast still
        // shows, and the points and today's date are still stored.
        sign.pause().stop().destroy();
        waitFor(() -> "获得1积分".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("21", localUser(app, "POINTS"));
        assertEquals(DateFormatter.getToday(), LoginPrefs.getBox(app));
    }
}
