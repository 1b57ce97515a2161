package com.renviza.mycz.ui;

import static com.renviza.mycz.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renviza.base.AppConfig;
import com.renviza.greendao.DaoSession;
import com.renviza.mycz.R;
import com.renviza.mycz.TestSupport;
import com.renviza.mycz.model.BrowserOption;
import com.renviza.mycz.prefs.AppPrefs;
import com.renviza.mycz.repository.DaoManager;
import com.renviza.mycz.util.version.NewVersionDialog;
import com.renviza.mycz.util.version.UpdateApkInfo;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.wlf.filedownloader.FileDownloader;

import server.BackendServer;

/**
 * Start-up: the launcher with its guide pictures or the server's ad, the other splash screen, the sync of the
 * start-up tables, the main shell's tabs and exit, and the version check with its update dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class StartUpTest {

    private BackendServer server;
    private Application app;
    private DaoSession db;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        app = RuntimeEnvironment.getApplication();
        db = DaoManager.getInstance(app).getDaoSession();
        AppPrefs.saveFirstMain(app, false);
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.closeApp();
        server.stop();
    }

    private static void idle(long seconds) {
        // Advances the main looper's clock, running every delayed post that falls due; the splash
        // countdowns are driven this way.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** The next intent the app started for an activity of this class or with this action, skipping the rest (permission requests). */
    private static Intent started(Activity a, String name) {
        // Each call pops an intent, so skipped intents are gone for later calls too.
        for (Intent i; (i = shadowOf(a).getNextStartedActivity()) != null; ) {
            // && binds before ||; intents given only an action, such as ACTION_VIEW, have no
            // component and match by action alone.
            if (name.equals(i.getAction()) || i.getComponent() != null && name.equals(i.getComponent().getClassName())) {
                return i;
            }
        }
        return null;
    }

    private static boolean startedMain(Activity a) {
        return started(a, MainActivity.class.getName()) != null;
    }

    private String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private boolean synced(long guidPics, long banners) {
        // 9 menu items, 3 menu types and 4 notices come from the seeded server; guide pictures and
        // banners are checked apart, since the launcher syncs none of them and LoadingActivity
        // syncs 2 and 1.
        return db.getMenuItemDao().count() == 9 && db.getMenuTypeDao().count() == 3 && db.getSystemNoticeDao().count() == 4
                && db.getGuidPicDao().count() == guidPics && db.getBannerDao().count() == banners;
    }

    /** Waits until the AsyncTasks queued so far (the version check among them) have delivered their results. */
    private static void finishQueuedTasks() throws Exception {
        // An array, so the anonymous task can set the flag the lambda reads.
        final boolean[] done = {false};
        // execute() uses the serial executor, so this empty task runs after every task queued
        // before it, and its onPostExecute is posted after theirs.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                return null;
            }

            @Override
            protected void onPostExecute(Void v) {
                done[0] = true;
            }
        }.execute();
        waitFor(() -> done[0]);
    }

    /** First run: two bundled guide pictures, the flag cleared, menu items, types and notices synced, MainActivity after 10 s. */
    @Test
    public void launcherFirstRunShowsGuidePicturesSyncsAndOpensMainAfterTenSeconds() throws Exception {
        LoadingWithADActivity a = Robolectric.buildActivity(LoadingWithADActivity.class).setup().get();
        View banner = a.findViewById(R.id.loading_banner_view);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // The banner's first child is the pager; its two pages are the bundled guide pictures.
        assertEquals(2, ((ViewPager) ((ViewGroup) banner).getChildAt(0)).getAdapter().getCount());
        // Building the screen alone clears the first-run flag.
        assertFalse(AppPrefs.isFirstRun(app));
        assertEquals("版本：V1.0", text(a, R.id.txtVersion));

        waitFor(() -> synced(0, 0));
        idle(6);
        assertEquals("5", text(a, R.id.loading_text_second));
        assertFalse(startedMain(a));
        // 11 s in all, past the 10 s first-run countdown.
        idle(5);
        assertTrue(startedMain(a));
        assertTrue(a.isFinishing());
    }

    /** Later run: no guide pictures, the server's ad shown and opening its OpenUrl in the browser, MainActivity after 5 s. */
    @Test
    public void launcherLaterRunShowsServerAdThatOpensInBrowser() throws Exception {
        AppPrefs.saveFirstRun(app, false);
        LoadingWithADActivity a = Robolectric.buildActivity(LoadingWithADActivity.class).setup().get();
        assertEquals(View.GONE, a.findViewById(R.id.loading_banner_view).getVisibility());
        ImageView ad = a.findViewById(R.id.imgAd);
        waitFor(ad::hasOnClickListeners);

        ad.performClick();
        Intent browser = started(a, BrowserActivity.class.getName());
        // The ad's relative OpenUrl is joined to server_address plus "/mycz/".
        assertEquals(app.getString(R.string.server_address) + "/mycz/billboard.html",
                ((BrowserOption) browser.getSerializableExtra("option")).getUrl());

        waitFor(() -> synced(0, 0));
        // 6 s is past the 5 s countdown of a later run.
        idle(6);
        assertTrue(startedMain(a));
    }

    /** Back on a later-run launcher before the ad's reply arrives: the reply is dropped, nothing loads into the destroyed screen. */
    @Test
    public void backOnLauncherBeforeTheAdArrivesDropsIt() throws Exception {
        AppPrefs.saveFirstRun(app, false);
        ActivityController<LoadingWithADActivity> c;
        synchronized (server) { // the server answers nothing while held
            c = Robolectric.buildActivity(LoadingWithADActivity.class).setup();
            c.get().onBackPressed();
            c.pause().stop().destroy();
        }
        // Runs only after the lock is released, so the held ad reply has now come back and been
        // delivered.
        finishQueuedTasks();
        // No click listener on the ad means the late reply was not applied.
        assertFalse(((ImageView) c.get().findViewById(R.id.imgAd)).hasOnClickListeners());
    }

    /**
     * When the countdown ends before the sync, both splash screens refuse with the tip (never synced before) and
     * move on by themselves once the sync is done.
     */
    @Test
    public void countdownEndingBeforeSyncWaitsForItThenOpensMain() throws Exception {
        String wait = app.getString(R.string.progress_data_loading);
        AppPrefs.saveFirstRun(app, false);
        LoadingWithADActivity ad;
        LoadingActivity plain;
        synchronized (server) { // the server answers nothing while held
            ad = Robolectric.buildActivity(LoadingWithADActivity.class).setup().get();
            plain = Robolectric.buildActivity(LoadingActivity.class).setup().get();
            // 6 s with the server silent: the countdown has ended with nothing synced.
            idle(6);
            assertEquals(wait, ShadowToast.getTextOfLatestToast());
            assertEquals(View.VISIBLE, ad.findViewById(R.id.txtLoadingTipWait).getVisibility());
            assertFalse(ad.isFinishing() || plain.isFinishing());
        }
        // With the lock released the sync finishes, and both screens leave with no further input.
        waitFor(() -> ad.isFinishing() && plain.isFinishing());
        assertTrue(startedMain(ad));
        assertTrue(startedMain(plain));
    }

    /** LoadingActivity syncs all five types, opens MainActivity after 5 s, and shows the synced guide pictures next time. */
    @Test
    public void loadingActivitySyncsAllFiveTypesAndOpensMain() throws Exception {
        LoadingActivity a = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        waitFor(() -> synced(2, 1));
        idle(6);
        assertTrue(startedMain(a));

        LoadingActivity next = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        ViewGroup banner = next.findViewById(R.id.loading_banner_view);
        assertEquals(2, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());
    }

    /** With an empty database and no network, both splash screens say so and still open MainActivity when the countdown ends. */
    @Test
    public void splashScreensWithEmptyDatabaseAndNoNetworkOpenMainAfterCountdown() throws Exception {
        // A null active network is what both screens read as no network.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        AppPrefs.saveFirstRun(app, false);
        LoadingWithADActivity ad = Robolectric.buildActivity(LoadingWithADActivity.class).setup().get();
        assertEquals(app.getString(R.string.nonet_tip), ShadowToast.getTextOfLatestToast());
        LoadingActivity plain = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        assertEquals(app.getString(R.string.nonet_tip), ShadowToast.getTextOfLatestToast());

        idle(6);
        assertTrue(startedMain(ad) && ad.isFinishing());
        assertTrue(startedMain(plain) && plain.isFinishing());
        // Nothing was synced without a network.
        assertEquals(0, db.getMenuItemDao().count());
    }

    /** The "type" extra opens a tab, the bottom bar switches, Back leaves the personal tab, two quick Backs exit and log out. */
    @Test
    public void mainActivitySwitchesTabsAndExitsOnDoubleBack() throws Exception {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).putExtra("type", 1)).setup();
        // Extra "type" 1 shows tab "1"; tab "0" is only created the first time it is shown.
        MainActivity m = c.get();
        FragmentManager fm = m.getSupportFragmentManager();
        assertTrue(fm.findFragmentByTag("1").isVisible());
        assertNull(fm.findFragmentByTag("0"));

        m.findViewById(R.id.layoutHome).performClick();
        // Runs the posted fragment transaction without moving the clock.
        idle(0);
        assertTrue(fm.findFragmentByTag("0").isVisible());
        assertTrue(fm.findFragmentByTag("1").isHidden());
        m.findViewById(R.id.layoutUser).performClick();
        idle(0);
        assertTrue(fm.findFragmentByTag("0").isHidden());
        assertTrue(fm.findFragmentByTag("1").isVisible());

        // Back from the personal tab goes to home rather than starting the exit.
        m.onBackPressed();
        idle(0);
        assertTrue(fm.findFragmentByTag("0").isVisible());
        m.onBackPressed();
        assertEquals(app.getString(R.string.main_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(m.isFinishing());
        // The clock has not moved since the first Back, so this one falls inside the quick-exit
        // window.
        m.onBackPressed();
        assertTrue(m.isFinishing());

        // Login state set after finish() so that destroy alone has to clear it.
        AppConfig.setUserId(1);
        AppConfig.setTokenId("token");
        AppConfig.setLoggedIn(true);
        c.pause().stop().destroy();
        assertFalse(AppConfig.isLoggedIn());
        assertEquals(0, AppConfig.getUserId());
    }

    /** The update dialog that MainActivity's version check starts, or null. */
    private static Intent offeredUpdate(MainActivity m) throws Exception {
        // The version check runs as an AsyncTask, so it has answered once the queued tasks are
        // done.
        finishQueuedTasks();
        return started(m, NewVersionDialog.class.getName());
    }

    private void addVersion(int code, boolean enforce) {
        Map<String, Object> v = new LinkedHashMap<>();
        v.put("AppId", "mycz");
        v.put("VersionCode", code);
        // Code 2 gives name "1.1" and URL "download/mycz_1.1.apk".
        v.put("VersionName", "1." + (code - 1));
        v.put("UpdateDes", "修复问题");
        v.put("UpdateUrl", "download/mycz_1." + (code - 1) + ".apk");
        v.put("IsEnforce", enforce);
        server.table("versions").add(v);
    }

    /** The dialog is offered when the server has a version above the app's versionCode, and not otherwise. */
    @Test
    public void versionDialogOfferedForOlderVersionCodeOnly() throws Exception {
        MainActivity current = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The seeded server holds only the app's own version.
        assertNull(offeredUpdate(current));

        addVersion(2, false);
        MainActivity older = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent dialog = offeredUpdate(older);
        UpdateApkInfo info = (UpdateApkInfo) dialog.getSerializableExtra("data");
        assertEquals("1.1", info.getVersionName());
        assertFalse(info.getIsEnforce());

        NewVersionDialog d = Robolectric.buildActivity(NewVersionDialog.class, dialog).setup().get();
        assertEquals(app.getString(R.string.version_update), text(d, R.id.txtContent));
        // startsWith, since the message goes on with the update description.
        assertTrue(text(d, R.id.txtMsg).startsWith("版本：1.1【当前：1.0】"));
        d.findViewById(R.id.btnLeft).performClick();
        idle(0); // lets ButterKnife's debounced clicks through again
        assertTrue(d.isFinishing());
        // Cancelling an update that is not enforced leaves the main screen running.
        assertFalse(older.isFinishing());
    }

    /** "立即更新" downloads the apk from the server into the download dir and hands it to the installer through the FileProvider. */
    @Test
    public void newVersionDialogDownloadsApkAndInstallsIt() throws Exception {
        // Marks installs from unknown sources as allowed, so the install is not held up by the
        // unknown-source prompt.
        Settings.Global.putInt(app.getContentResolver(), Settings.Secure.INSTALL_NON_MARKET_APPS, 1);
        addVersion(2, false);
        Intent dialog = offeredUpdate(Robolectric.buildActivity(MainActivity.class).setup().get());
        NewVersionDialog d = Robolectric.buildActivity(NewVersionDialog.class, dialog).setup().get();

        d.findViewById(R.id.btnRight).performClick();
        Intent[] install = {null};
        // The intent is kept from inside the lambda, because started() pops it.
        waitFor(() -> (install[0] = started(d, Intent.ACTION_VIEW)) != null);
        File apk = new File(FileDownloader.getDownloadDir(), "mycz_1.1.apk");
        // The stub server serves this text as the apk body.
        assertEquals("MYCZ APK 1.1", new String(Files.readAllBytes(apk.toPath()), "UTF-8"));
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The apk goes to the installer as a FileProvider content URI, not a file path.
        assertEquals("content://com.renviza.mycz.fileprovider/external/file_downloader/mycz_1.1.apk", install[0].getData().toString());
        assertTrue(d.isFinishing());
    }

    /** An enforced update offers "退出" instead of cancelling; it and Back exit the whole app. */
    @Test
    public void enforcedUpdateRefusedExitsTheApp() throws Exception {
        addVersion(2, true);
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent dialog = offeredUpdate(m);
        NewVersionDialog d = Robolectric.buildActivity(NewVersionDialog.class, dialog).setup().get();
        assertEquals(app.getString(R.string.version_update_cannt_use), text(d, R.id.txtContent));
        assertEquals("退出", text(d, R.id.btnLeft));

        d.onBackPressed();
        assertTrue(d.isFinishing());
        // The main screen finishing too is what exiting the whole app means here.
        assertTrue(m.isFinishing());
    }

    /** An enforced update whose install permission is refused: leaving the unknown-source prompt exits the app too. */
    @Test
    public void enforcedUpdateWithoutInstallPermissionExitsTheApp() throws Exception {
        addVersion(2, true);
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        NewVersionDialog d = Robolectric.buildActivity(NewVersionDialog.class, offeredUpdate(m)).setup().get();
        // Delivers a refusal directly, as if the user had denied the install permission.
        d.onRequestPermissionsResult(12333, new String[]{Manifest.permission.REQUEST_INSTALL_PACKAGES},
                new int[]{PackageManager.PERMISSION_DENIED});
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        // Leaving the prompt with its right button.
        prompt.findViewById(R.id.dialog_btn_right).performClick();
        assertTrue(d.isFinishing());
        assertTrue(m.isFinishing());
    }
}
