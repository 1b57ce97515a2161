/*
 * Robolectric run that drives the real launcher and main activities twice against a local
 * BackendServer and saves each screen it reaches. The test moves time forward only through settle
 * and the looper, opens MainActivity itself from the intent the launcher started, and presses tabs
 * by view id. The PNG files are numbered by the shared count field in the order draw is called.
 * setUp and tearDown bracket each run with a fresh server and the app's windows being closed.
 */
package com.renviza.mycz;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.renviza.mycz.ui.LoadingWithADActivity;
import com.renviza.mycz.ui.MainActivity;
import com.renviza.mycz.util.version.NewVersionDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;

import zhy.com.highlight.view.HightLightView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import server.BackendServer;

/**
 * Runs the app from its launcher to the main screen against the backend replacement, as a first run and then a
 * later run, and draws each screen it passes into target/screens/NN_name.png. Run it with
 * {@code mvn -B test -Dtest=ScreensRun}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ScreensRun {

    private final File dir = new File("target/screens");
    private BackendServer server;
    /**
     * Incremented before each file is named, so the first screen is 01.
     */
    private int count = 0;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        // mkdirs leaves an existing directory as it is.
        dir.mkdirs();
    }

    @After
    public void tearDown() throws Exception {
        // The app's tasks and windows are closed before the server stops, so nothing still running
        // talks to a stopped backend.
        TestSupport.closeApp();
        server.stop();
    }

    @Test
    public void run() throws Exception {
        // First run: the guide pictures with their 10-second countdown, then the main screen with its first-run guide.
        ActivityController<LoadingWithADActivity> launcher = Robolectric.buildActivity(LoadingWithADActivity.class).setup();
        // 1.5 s of looper time lets the first screen's loads arrive before it is drawn.
        settle(1500);
        draw(launcher.get(), "launcher_first_run");
        // 11 one-second steps are one more than the countdown, so openMain's loop can outlast it.
        ActivityController<MainActivity> mainRun = openMain(launcher, 11);
        MainActivity main = mainRun.get();
        draw(main, "main_home_first_run");
        // tapThroughGuide returns at once when no overlay is shown, so it can be called after any
        // screen change.
        tapThroughGuide(main);
        main.findViewById(R.id.layoutUser).performClick();
        settle(1000);
        draw(main, "main_personal_first_run");
        tapThroughGuide(main);
        main.findViewById(R.id.layoutHome).performClick();
        settle(500);
        // Finishes the first main screen fully before the second launch builds new activities.
        mainRun.pause().stop().destroy();

        // Later run: the server's ad and a newer version on the server, so the main screen offers the update.
        Map<String, Object> v = new LinkedHashMap<>();
        // LinkedHashMap keeps the row's fields in the order they are put here.
        v.put("AppId", "mycz");
        v.put("VersionCode", 2);
        v.put("VersionName", "1.1");
        v.put("UpdateDes", "首页菜单加载更快\n修复已知问题");
        v.put("UpdateUrl", "download/mycz_1.1.apk");
        v.put("IsEnforce", false);
        server.table("versions").add(v);
        launcher = Robolectric.buildActivity(LoadingWithADActivity.class).setup();
        settle(1500);
        draw(launcher.get(), "launcher_ad");
        // openMain's loop stops as soon as MainActivity is requested, so the 6 is only an upper
        // bound.
        main = openMain(launcher, 6).get();
        draw(main, "main_home");
        // Returns null when the app did not ask for the dialog, and that screen is then skipped.
        Intent update = next(main, NewVersionDialog.class);
        if (update != null) {
            // Robolectric records started activities but does not launch them, so the dialog is
            // built here from the captured intent.
            Activity dialog = Robolectric.buildActivity(NewVersionDialog.class, update).setup().get();
            settle(300);
            draw(dialog, "new_version_dialog");
        }
        main.findViewById(R.id.layoutUser).performClick();
        settle(1000);
        draw(main, "main_personal");
    }

    /** Lets the countdown run out and starts the MainActivity the launcher asks for. */
    private ActivityController<MainActivity> openMain(ActivityController<LoadingWithADActivity> launcher, int seconds) throws Exception {
        // Each pass moves the looper clock forward one second so posted countdown steps fire, then
        // settles. The loop ends at the first MainActivity intent or after the given count.
        for (int i = 0; i < seconds && next(launcher.get(), MainActivity.class) == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            settle(100);
        }
        // A new intent is built rather than the captured one, so MainActivity starts without any
        // extras the launcher set.
        Intent intent = new Intent(launcher.get(), MainActivity.class);
        launcher.pause().stop().destroy();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, intent).setup();
        settle(2500);
        return main;
    }

    /** Taps the first-run guide overlay until the user has gone through all of it. */
    private static void tapThroughGuide(Activity a) throws InterruptedException {
        // At most ten taps; after that the method returns without failing, even if the overlay is
        // still shown.
        for (int i = 0; i < 10; i++) {
            // Searches the whole window tree each time, because each tap may replace the overlay.
            View guide = find(a.getWindow().getDecorView(), HightLightView.class);
            if (guide == null) {
                return;
            }
            guide.performClick();
            settle(200);
        }
    }

    private static View find(View v, Class<?> c) {
        // Depth-first search in child order that returns the first match, or null when nothing
        // matches.
        if (c.isInstance(v)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), c);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static Intent next(Activity a, Class<?> c) {
        // getNextStartedActivity removes each intent it returns, so intents for other classes
        // skipped here are gone for later calls.
        for (Intent i; (i = shadowOf(a).getNextStartedActivity()) != null; ) {
            // Only intents naming a component are matched, by exact class name.
            if (i.getComponent() != null && i.getComponent().getClassName().equals(c.getName())) {
                return i;
            }
        }
        return null;
    }

    /** Runs the main looper for a while so that background loads (sync, pictures) reach the screen. */
    private static void settle(long millis) throws InterruptedException {
        // A wall-clock loop: each idle runs what is due on the main looper, and the 20 ms sleeps
        // let real background threads finish and post their results. The final idle handles
        // anything posted during the last sleep.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void draw(Activity a, String name) throws Exception {
        View decor = a.getWindow().getDecorView();
        // Falls back to the screen size when the decor has not been laid out; with the xhdpi
        // 360x640 dp config that is 720x1280 px.
        int w = decor.getWidth() > 0 ? decor.getWidth() : a.getResources().getDisplayMetrics().widthPixels;
        int h = decor.getHeight() > 0 ? decor.getHeight() : a.getResources().getDisplayMetrics().heightPixels;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // Draws the whole window tree into the bitmap; the native graphics mode makes these real
        // pixels.
        decor.draw(new Canvas(bitmap));
        // Zero-padded numbers keep files in order; for example, the third screen is
        // 03_main_personal_first_run.png.
        File file = new File(dir, String.format("%02d_%s.png", ++count, name));
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file.getPath());
    }
}
