/*
 * Exercises GestureLockActivity through simulated finger drags. draw turns a pattern string into
 * touch events over the lock view's 3x3 grid, and the tests read the prompt text, toasts, the
 * pattern stored in AppPrefs and the activity's result code. The intent picks the mode: a plain
 * intent with no stored pattern sets one, type 1 changes it, and intents from MenuItemHelper or
 * the personal centre ask for it before opening an item or showing figures. After a refused
 * drawing, tests call letTheErrorClear before drawing again. Each test starts its own server, and
 * AppConfig is reset both before and after.
 */
package com.renviza.mycz.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renviza.base.AppConfig;
import com.renviza.greendao.MenuItem;
import com.renviza.mycz.R;
import com.renviza.mycz.TestSupport;
import com.renviza.mycz.api.MemberService;
import com.renviza.mycz.model.BrowserOption;
import com.renviza.mycz.prefs.AppPrefs;
import com.renviza.mycz.prefs.StatePrefs;
import com.renviza.mycz.ui.BrowserActivity;
import com.renviza.mycz.ui.GestureLockActivity;
import com.renviza.mycz.ui.MainActivity;
import com.renviza.mycz.ui.user.RealNameAutActivity;
import com.renviza.mycz.util.DesUtils;
import com.renviza.mycz.util.MenuItemHelper;
import com.renviza.mycz.view.LockView.GestureLockView;

import java.time.Duration;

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

/** The gesture lock: set, verify before a protected item or figure, change, and set again after a reset. */
@RunWith(RobolectricTestRunner.class)
public class GestureLockTest {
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
        // Reset again afterwards so the login made by login() does not carry over to later tests.
        AppConfig.reset();
    }

    /** Drags a finger over the points of the pattern (1-9, row by row from the top left) and lifts it. */
    static void draw(Activity a, String pattern) {
        GestureLockView v = a.findViewById(R.id.gesture_lock_view);
        // The grid is a square as wide as the view's shorter side, centred in the view and cut
        // into three cells each way.
        float cell = Math.min(v.getWidth(), v.getHeight()) / 3f;
        float left = (v.getWidth() - cell * 3) / 2, top = (v.getHeight() - cell * 3) / 2;
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < pattern.length(); i++) {
            int p = pattern.charAt(i) - '1';
            // Points are numbered 1-9 row by row. For index p the column is p % 3 and the row is p
            // / 3, and the touch lands in that cell's centre: "5" gives p = 4, column 1, row 1,
            // the middle cell.
            float x = left + cell * (p % 3 + 0.5f), y = top + cell * (p / 3 + 0.5f);
            // The first point is a DOWN and each later one a MOVE, all with the same timestamp; an
            // UP at the last point ends the drawing.
            v.dispatchTouchEvent(MotionEvent.obtain(t, t, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
            if (i == pattern.length() - 1) {
                v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
    }

    /** A refused drawing stays shown in red for 400 ms and takes no input until it clears. */
    private static void letTheErrorClear() {
        // Advances the main looper clock by 400 ms so the posted clearing of the error runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    private static String des(Activity a) {
        return ((TextView) a.findViewById(R.id.gesture_txt_des)).getText().toString();
    }

    private GestureLockActivity lock(Intent intent) {
        return Robolectric.buildActivity(GestureLockActivity.class, intent).setup().get();
    }

    private void login() {
        assertEquals(2, new MemberService(app).login("13800000001", "123456", true));
    }

    @Test
    public void aPatternDrawnTwiceTheSameIsSavedAndADifferentSecondDrawingIsNot() {
        GestureLockActivity a = lock(new Intent(app, GestureLockActivity.class));
        // With no stored pattern the lock opens in setting mode, and the reset link is hidden.
        assertEquals("第一次使用，请先设置手势", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, a.findViewById(R.id.gesture_txt_reset).getVisibility());

        draw(a, "1235");
        assertEquals("请再次绘制手势密码", des(a));
        // A different second drawing is refused: nothing is stored and the activity stays open.
        draw(a, "1478");
        assertEquals("", AppPrefs.getGesturePassword(app));
        assertFalse(a.isFinishing());

        // Drawing the first pattern again completes the setting, so the refused attempt did not
        // discard the first drawing.
        draw(a, "1235");
        assertEquals("手势密码设置成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1235", AppPrefs.getGesturePassword(app));
        // Kept DES-encrypted in the "AppInfo" preferences, never in plain.
        String kept = app.getSharedPreferences("AppInfo", Context.MODE_PRIVATE).getString("gesture_lock_psd", "");
        assertFalse(kept.contains("1235"));
        assertEquals("1235", DesUtils.decrypt(kept, "YOUR_KEY"));
        assertTrue(a.isFinishing());
        // Callers check this result code to learn that a pattern was set or verified; the
        // personal-centre test relies on it as well.
        assertEquals(AppConfig.getGestureSetResultCode(), shadowOf(a).getResultCode());
    }

    @Test
    public void aProtectedMenuItemOpensOnlyAfterTheRightPattern() {
        login();
        // The lock compares drawings with this stored pattern.
        AppPrefs.saveGesturePassword(app, "1235");
        MenuItem item = new MenuItem();
        item.setId(12);
        item.setName("养老保险");
        item.setOpenType(1);
        item.setOpenUrl("Ylbx/index.html");
        // SafeModel 1 makes the item protected, so the real-name and lock checks apply.
        item.setSafeModel(1);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        // Without a real-name check the user is sent there first.
        MenuItemHelper.handleMenuClick(host, item);
        // After login the real-name flag is not set yet, so the first click goes to
        // RealNameAutActivity.
        assertEquals(RealNameAutActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        StatePrefs.saveAuthState(app, "1,0,0,0,0,0");
        MenuItemHelper.handleMenuClick(host, item);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(GestureLockActivity.class.getName(), next.getComponent().getClassName());
        // Only the lock is started; the item itself is opened by the lock, not by the host.
        assertNull(shadowOf(host).getNextStartedActivity());

        GestureLockActivity a = lock(next);
        draw(a, "1478");
        // A wrong drawing shows the error toast and starts nothing, and the lock stays open.
        assertEquals("手势密码输入错误", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
        assertFalse(a.isFinishing());

        letTheErrorClear();
        draw(a, "1235");
        Intent opened = shadowOf(a).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), opened.getComponent().getClassName());
        BrowserOption option = (BrowserOption) opened.getSerializableExtra("option");
        // The item's relative address is joined to the server_address string resource with
        // "/mycz/".
        assertEquals(app.getString(R.string.server_address) + "/mycz/Ylbx/index.html", option.getUrl());
        assertEquals("养老保险", option.getTitle());
        assertTrue(a.isFinishing());
    }

    @Test
    public void thePersonalCentresFiguresShowAfterTheRightPattern() {
        login();
        AppPrefs.saveGesturePassword(app, "1235");
        // Type 1 opens the home activity on the personal-centre page, where the figures start
        // masked as "***".
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).putExtra("type", 1)).setup().get();
        TextView figure = main.findViewById(R.id.individual_center_top_menu_text_1);
        assertEquals("***", figure.getText().toString());

        // Tapping a masked figure asks for the pattern first.
        figure.performClick();
        Intent asked = shadowOf(main).getNextStartedActivity();
        GestureLockActivity a = lock(asked);
        draw(a, "1235");
        assertEquals(AppConfig.getGestureSetResultCode(), shadowOf(a).getResultCode());
        // Passing the lock's result code back to the home activity unmasks the figures loaded from
        // the server.
        shadowOf(main).receiveResult(asked, shadowOf(a).getResultCode(), null);
        assertEquals("12345.6", figure.getText().toString());
        assertEquals("34567.8", ((TextView) main.findViewById(R.id.individual_center_top_menu_text_3)).getText().toString());
    }

    @Test
    public void changingNeedsTheOldPatternThenANewDifferentOneTwice() {
        AppPrefs.saveGesturePassword(app, "1235");
        // Type 1 puts the lock in change mode, which first asks for the current pattern.
        GestureLockActivity a = lock(new Intent(app, GestureLockActivity.class).putExtra("type", 1));
        assertEquals("请绘制原手势密码", des(a));

        draw(a, "1478");
        assertEquals("手势密码输入错误", ShadowToast.getTextOfLatestToast());
        letTheErrorClear();
        draw(a, "1235");
        assertEquals("请绘制新的手势密码", des(a));
        // The old pattern is refused as the new one.
        draw(a, "1235");
        assertEquals("新密码不能和原来的相同", ShadowToast.getTextOfLatestToast());
        draw(a, "1478");
        assertEquals("请再次绘制手势密码", des(a));
        // A confirmation that differs is refused, and the stored pattern stays the old one until
        // the change is complete.
        draw(a, "1598");
        assertEquals("两次输入不一致", ShadowToast.getTextOfLatestToast());
        assertEquals("1235", AppPrefs.getGesturePassword(app));

        letTheErrorClear();
        // After the mismatch the next drawing is compared with the held new pattern 1478 and
        // completes the change.
        draw(a, "1478");
        assertEquals("新手势密码设置成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1478", AppPrefs.getGesturePassword(app));
        assertTrue(a.isFinishing());
    }

    @Test
    public void afterAResetWithTheLoginPasswordANewPatternIsSet() {
        login();
        AppPrefs.saveGesturePassword(app, "1235");
        GestureLockActivity a = lock(new Intent(app, GestureLockActivity.class));
        // The reset link opens a dialog asking for the login password.
        a.findViewById(R.id.gesture_txt_reset).performClick();
        Dialog reset = ShadowDialog.getLatestDialog();
        ((EditText) reset.findViewById(R.id.write_edt)).setText("123456");
        reset.findViewById(R.id.dialog_btn_right).performClick();
        // The password check finishes on the main looper; idling lets the dialog close and the
        // prompt switch to drawing a new pattern.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(reset.isShowing());
        assertEquals("请绘制新的手势密码", des(a));

        // Two equal drawings replace 1235 with the new pattern, and the lock reports the set
        // result code.
        draw(a, "2589");
        draw(a, "2589");
        assertEquals("2589", AppPrefs.getGesturePassword(app));
        assertEquals(AppConfig.getGestureSetResultCode(), shadowOf(a).getResultCode());
    }
}
