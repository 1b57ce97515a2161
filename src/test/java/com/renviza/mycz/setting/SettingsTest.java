/*
 * Drives the settings screens under Robolectric against a stub backend that is started before each
 * test and stopped after the app is closed. One test reads every row of the settings list through
 * its adapter and clicks rows to check which intent each one starts. Another adds a newer version
 * row to the server's versions table and clicks the update row twice. The third fills the cache
 * folder and clears it through ClearCacheActivity. Started intents are popped from the activity's
 * shadow, and asynchronous results are awaited with waitFor.
 */
package com.renviza.mycz.setting;

import static com.renviza.mycz.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renviza.mycz.R;
import com.renviza.mycz.TestSupport;
import com.renviza.mycz.ui.setting.AboutUsActivity;
import com.renviza.mycz.ui.setting.ClearCacheActivity;
import com.renviza.mycz.ui.setting.FeedBackActivity;
import com.renviza.mycz.ui.setting.SettingActivity;
import com.renviza.mycz.util.version.NewVersionDialog;
import com.renviza.mycz.util.version.UpdateApkInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import server.BackendServer;

/** The settings screen: its list, clearing the caches, the version and the update check. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Backend for the current test, assigned in setUp and stopped in tearDown.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() throws Exception {
        // The app is closed while the server is still up, and only then is the server stopped.
        TestSupport.closeApp();
        server.stop();
    }

    @Test
    public void settingsListOpensItsScreens() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.listView);
        List<String> titles = new ArrayList<>();
        // getView with a null convertView inflates a fresh row for each position without laying
        // the list out.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            titles.add(text(list.getAdapter().getView(i, null, list), R.id.list_item_switch_txt_title));
        }
        // Positions used below: 0 opens ClearCacheActivity, 1 feedback, 3 rating, 4 the update
        // check, 5 about. Row 2 is never clicked.
        assertEquals(Arrays.asList("清除缓存", "意见反馈", "分享应用", "给我评分", "检查更新", "关于我们"), titles);
        assertEquals("当前版本V1.0", text(list.getAdapter().getView(4, null, list), R.id.list_item_switch_txt_title2));
        assertEquals(View.GONE, activity.findViewById(R.id.btn_exit).getVisibility());   // nobody logged in

        assertEquals(ClearCacheActivity.class.getName(), clickRow(activity, list, 0).getComponent().getClassName());
        assertEquals(FeedBackActivity.class.getName(), clickRow(activity, list, 1).getComponent().getClassName());
        // The rating row starts a market URI for the app's package rather than a component, so its
        // data string is what gets compared.
        assertEquals("market://details?id=com.renviza.mycz", clickRow(activity, list, 3).getDataString());
        Intent about = clickRow(activity, list, 5);
        assertEquals(AboutUsActivity.class.getName(), about.getComponent().getClassName());

        // Builds AboutUsActivity from the very intent that the settings row started.
        Activity aboutUs = Robolectric.buildActivity(AboutUsActivity.class, about).setup().get();
        assertEquals("版本：V1.0", text(aboutUs.getWindow().getDecorView(), R.id.about_us_txt_version));
    }

    @Test
    public void checkForUpdateFromSettings() throws Exception {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.listView);
        // Row 4 is the update check. With only the seeded version on the server, the reply toast
        // says the app is current.
        list.performItemClick(null, 4, 4);
        waitFor(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));

        // Copies the first seeded row so the new row keeps every other field. Only code, name and
        // URL change, and the seed row itself stays as it was.
        Map<String, Object> newer = new LinkedHashMap<>(server.table("versions").get(0));
        // VersionCode 2 must be above the installed versionCode for the dialog to be offered.
        newer.put("VersionCode", 2L);
        newer.put("VersionName", "2.0");
        newer.put("UpdateUrl", "download/mycz_2.0.apk");
        server.table("versions").add(newer);
        list.performItemClick(null, 4, 4);
        // peek leaves the intent queued, so the getNextStartedActivity call below still returns
        // it.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewVersionDialog.class.getName(), next.getComponent().getClassName());
        UpdateApkInfo info = (UpdateApkInfo) next.getSerializableExtra("data");
        assertEquals("2.0", info.getVersionName());
        assertEquals("http://localhost:8866/mycz/download/mycz_2.0.apk", info.getUpdateUrl());
    }

    @Test
    public void clearCacheEmptiesTheCacheFolder() throws Exception {
        Glide.tearDown();   // one Glide per process: an earlier test's would use that test's cache folder
        // A 4096-byte file inside Glide's disk cache folder, so the size shown on opening cannot
        // be 0B.
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "image_manager_disk_cache/picture.0");
        // In a fresh test application the Glide folder may not exist yet.
        cached.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[4096]);
        }
        // A file outside Glide's folder shows that clearing empties the whole cache folder.
        File other = new File(RuntimeEnvironment.getApplication().getCacheDir(), "other.tmp");
        try (FileOutputStream out = new FileOutputStream(other)) {
            out.write(new byte[100]);
        }
        ClearCacheActivity activity = Robolectric.buildActivity(ClearCacheActivity.class).setup().get();
        View screen = activity.getWindow().getDecorView();
        assertNotEquals("0B", text(screen, R.id.clear_cache_txt_size));

        activity.findViewById(R.id.clear_cache_btn_clear).performClick();
        // Clearing completes asynchronously, and the toast marks when it is done.
        waitFor(() -> "缓存已清除".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(cached.exists());
        assertFalse(other.exists());
        assertEquals("0B", text(screen, R.id.clear_cache_txt_size));
    }

    /**
     * Position and id are both the row index. Popping the next started intent means each call sees
     * only the intent its own click started.
     */
    private static Intent clickRow(SettingActivity activity, ListView list, int row) {
        list.performItemClick(null, row, row);
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Throws if the id is missing from the parent or is not a TextView.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
