/*
 * Drives the home screen and the screens it opens under Robolectric against a local backend. Each
 * test starts a fresh server and resets AppConfig, and most tests then run sync() so the server's
 * menu types and items reach the local store before MainActivity, SearchActivity, MenuEditActivity
 * or MenuAllActivity is built. Views are inspected through the recursive texts and find helpers
 * and tapped through clickCell. The intent each screen starts next is read from its shadow and
 * checked, usually unpacked with browserOption. Some tests edit a server table before syncing to
 * shape the data, and tearDown closes the app, stops the server and clears the test location so no
 * state carries into the next test.
 */
package com.renviza.mycz.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.baidu.android.voicedemo.control.MyRecognizer;
import com.baidu.voicerecognition.android.ui.BaiduASRDigitalDialog;
import com.google.zxing.client.android.Intents;
import com.renviza.DragSort.OnItemMoveListener;
import com.renviza.base.AppConfig;
import com.renviza.mycz.R;
import com.renviza.mycz.TestSupport;
import com.renviza.mycz.api.SyncApi;
import com.renviza.mycz.model.BrowserOption;
import com.renviza.mycz.prefs.AppPrefs;
import com.renviza.mycz.prefs.StatePrefs;
import com.renviza.mycz.ui.BrowserActivity;
import com.renviza.mycz.ui.GestureLockActivity;
import com.renviza.mycz.ui.MainActivity;
import com.renviza.mycz.ui.MenuAllActivity;
import com.renviza.mycz.ui.MenuEditActivity;
import com.renviza.mycz.ui.SearchActivity;
import com.renviza.mycz.ui.main.ScanCodeActivity;
import com.renviza.mycz.ui.user.LoginActivity;
import com.renviza.mycz.ui.user.RealNameAutActivity;
import com.renviza.mycz.util.MenuItemHelper;
import com.renviza.greendao.MenuItem;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationManager;

import zhy.com.highlight.view.HightLightView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;

/** The home page and what it opens: menus, search, favourites, scan, voice and weather. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class HomePageTest {

    /**
     * Fresh backend for each test; its tables hold the data sync() pulls, and some tests edit them
     * beforehand or read them back afterwards.
     */
    private BackendServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Started before anything touches the app, so every sync and request made later in the
        // test reaches it.
        server = TestSupport.startServer();
        app = RuntimeEnvironment.getApplication();
        // Clears login and other shared config left by an earlier test, so each test starts logged
        // out.
        AppConfig.reset();
        // Marks the home page as already seen so the first-run highlight guide is not laid over
        // the screen; the voice test sets it back to true to go through the guide.
        AppPrefs.saveFirstMain(app, false);
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.closeApp();
        server.stop();
        // The test location is static state, so it is cleared here; only the weather test sets it.
        TencentLocationManager.setTestLocation(null);
    }

    /** The start-up sync of menu types and items, as the splash screens run it. */
    private void sync() {
        // The tests read the local store straight after calling this, so both syncs must have
        // finished by the time they return.
        SyncApi api = new SyncApi(app);
        api.syncMenuTypes("0");
        api.syncMenuItems("0");
    }

    /**
     * Looks up the row whose "Id" equals id, reading the value as a Number so Integer and Long
     * both match; a missing id fails the test instead of returning null. Tests edit the returned
     * map before syncing to change what the next sync delivers.
     */
    private static Map<String, Object> row(List<Map<String, Object>> table, int id) {
        for (Map<String, Object> r : table) {
            if (((Number) r.get("Id")).intValue() == id) {
                return r;
            }
        }
        throw new AssertionError("no row " + id);
    }

    private MainActivity startMain() {
        // setup() runs create, start and resume, so the home fragment and its lists are laid out
        // before the test inspects them.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Without the location permission the home page asks for it.
        shadowOf(main).clearNextStartedActivities();
        return main;
    }

    /** The texts of the views with this id under root, in screen order. */
    private static List<String> texts(View root, int id) {
        List<String> out = new ArrayList<>();
        // Depth-first walk that checks the node before its children, which yields screen order for
        // these grids and lists; only TextViews carrying the id are collected.
        if (root.getId() == id && root instanceof TextView) {
            out.add(((TextView) root).getText().toString());
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) root).getChildAt(i), id));
            }
        }
        return out;
    }

    /** Clicks the grid cell that shows this name. */
    private static void clickCell(View root, String name) {
        // find returns the first TextView whose text equals name exactly, so the name must be
        // unique under root.
        View v = find(root, name);
        assertNotNull("no cell " + name, v);
        // Climbs from the label to the child of the nearest AdapterView ancestor, the whole cell,
        // and clicks that cell rather than the label.
        while (!(v.getParent() instanceof AdapterView)) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    private static View find(View root, String text) {
        // Exact, whole-text match: part of a name finds nothing, and null comes back when no
        // TextView in the tree matches.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    private static BrowserOption browserOption(Intent intent) {
        // Fails unless the intent targets BrowserActivity, then returns the BrowserOption carried
        // in its "option" extra.
        assertEquals(BrowserActivity.class.getName(), intent.getComponent().getClassName());
        return (BrowserOption) intent.getSerializableExtra("option");
    }

    private static void idle() {
        // Runs everything queued on the main looper, such as the filtering and adapter refreshes
        // posted after a query or a delivered result.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void homeListsSyncedItemsInOrderAndOpensOneInBrowserWithItsTitle() throws Exception {
        // Giving item 3 SortNum 0 before syncing moves it to the front of the hot grid; the click
        // below logs opId 3, which confirms it is the first cell.
        row(server.table("menuItems"), 3).put("SortNum", 0);
        sync();
        MainActivity main = startMain();

        // The hot grid and the category list are built from the same synced items; these three
        // lists check both the grouping and the sort order.
        assertEquals(Arrays.asList("天气", "实时公交", "扫一扫"), texts(main.findViewById(R.id.grdViewHotMenu), R.id.item_img_text));
        View list = main.findViewById(R.id.main_menu_list);
        assertEquals(Arrays.asList("便民服务", "社保公积金", "出行"), texts(list, R.id.list_item_main_catalog_name));
        assertEquals(Arrays.asList("水费查询", "电费查询", "医疗保险", "养老保险", "我的车辆"), texts(list, R.id.item_img_text));

        clickCell(main.findViewById(R.id.grdViewHotMenu), "天气");
        BrowserOption option = browserOption(shadowOf(main).getNextStartedActivity());
        assertEquals("天气", option.getTitle());
        assertEquals("http://localhost:8866/mycz/CZWeather/index.html", option.getUrl());
        // The click log reaches the server in the background, so the test waits for exactly one
        // opLogs row and then checks that it names item 3.
        TestSupport.waitFor(() -> server.table("opLogs").size() == 1);
        assertEquals("3", String.valueOf(server.table("opLogs").get(0).get("opId")));
    }

    @Test
    public void safeItemAsksForLoginWhenLoggedOut() {
        sync();
        MainActivity main = startMain();

        // setUp leaves the user logged out, so tapping this safe item starts LoginActivity with
        // TO_IC set instead of the browser.
        clickCell(main.findViewById(R.id.main_menu_list), "医疗保险");

        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("TO_IC", false));
    }

    @Test
    public void aRecreatedHomeViewListsTheMenuTypesAgain() {
        sync();
        MainActivity main = startMain();
        // The home fragment is tagged "0". Detaching and re-attaching it destroys and re-creates
        // its view without recreating the activity, so the category list adapter has to be set
        // again on the new view.
        Fragment home = main.getSupportFragmentManager().findFragmentByTag("0");
        main.getSupportFragmentManager().beginTransaction().detach(home).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(home).commitNow();

        ListView list = main.findViewById(R.id.main_menu_list);
        assertNotNull(list.getAdapter());
        // Three category rows, the same count the sync produced.
        assertEquals(3, list.getAdapter().getCount());
    }

    @Test
    public void searchFindsByPartOfNameAndShowsNothingForNoMatch() {
        sync();
        MainActivity main = startMain();
        // Tapping the search field only launches SearchActivity; the test builds that activity
        // itself from the captured intent.
        main.findViewById(R.id.corner_main_search_content).performClick();
        Intent it = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), it.getComponent().getClassName());

        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, it).setup().get();
        SearchView searchView = search.findViewById(R.id.search_view);
        View list = search.findViewById(R.id.lvListView);
        // submit is false, so only the text-change filter runs, and idle() lets the filtered list
        // settle. The query is taken from the middle of the names, so both names containing it are
        // listed.
        searchView.setQuery("费查", false);
        idle();
        assertEquals(Arrays.asList("水费查询", "电费查询"), texts(list, R.id.txtName));
        clickCell(list, "电费查询");
        assertEquals("电费查询", browserOption(shadowOf(search).getNextStartedActivity()).getTitle());

        searchView.setQuery("地铁", false);
        idle();
        // A query that matches no name empties the list instead of keeping the earlier results.
        assertEquals(0, ((AdapterView<?>) list).getCount());
    }

    @Test
    public void editingFavouritesRefusesAFifthAndSavesTheOrderForThePager() {
        sync();
        MainActivity main = startMain();
        // A click on this view opens MenuEditActivity, as the next assertion checks.
        main.findViewById(R.id.main_top_code_scan).performClick();
        Intent it = shadowOf(main).getNextStartedActivity();
        assertEquals(MenuEditActivity.class.getName(), it.getComponent().getClassName());

        MenuEditActivity edit = Robolectric.buildActivity(MenuEditActivity.class, it).setup().get();
        View list = edit.findViewById(R.id.main_menu_list);
        // Five taps against a limit of four favourites: the first four are added and the fifth is
        // refused with the toast checked below, so the grid ends up holding four.
        for (String name : new String[]{"水费查询", "电费查询", "医疗保险", "养老保险", "我的车辆"}) {
            clickCell(list, name);
        }
        assertEquals("已达可添加最大上限", ShadowToast.getTextOfLatestToast());
        RecyclerView grid = edit.findViewById(R.id.dragListView);
        idle();
        assertEquals(4, grid.getAdapter().getItemCount());
        // Dragging the first icon to the end.
        ((OnItemMoveListener) grid.getAdapter()).onItemMove(0, 3);
        // Finishing the editor saves the order and sets result code 100001, which the home page
        // receives further down.
        edit.finish();

        assertEquals(100001, shadowOf(edit).getResultCode());
        // onItemMove(0, 3) moves the first favourite to position 3 and shifts the others up: 水费查询,
        // 电费查询, 医疗保险, 养老保险 becomes 电费查询, 医疗保险, 养老保险, 水费查询.
        List<String> order = Arrays.asList("电费查询", "医疗保险", "养老保险", "水费查询");
        List<String> saved = new ArrayList<>();
        // Reads up to four favourites back from the local store in their saved order, so the drag
        // must have been persisted and not only shown.
        for (MenuItem m : new SyncApi(app).getMenuItemStore().findFavorites("", 4)) {
            saved.add(m.getName());
        }
        assertEquals(order, saved);

        // Delivers the editor's result to the home page by hand; after idle() the hot pager must
        // show the new order.
        shadowOf(main).receiveResult(it, 100001, null);
        idle();
        assertEquals(order, texts(main.findViewById(R.id.viewPagerHotMenu), R.id.item_img_text));
    }

    /**
     * The 240dp-high screen set just below keeps the all-applications list from fitting on screen,
     * which makes its scroll position worth checking.
     */
    @Test
    @Config(qualifiers = "w360dp-h240dp")
    public void moreOpensAllApplicationsAtThatCategoryWhereATapOpensTheItem() {
        sync();
        MainActivity main = startMain();
        ListView list = main.findViewById(R.id.main_menu_list);
        // getView builds row 2 directly, without scrolling, so its more button can be clicked even
        // while the row is off screen.
        list.getAdapter().getView(2, null, list).findViewById(R.id.list_item_main_catalog_more).performClick();
        Intent it = shadowOf(main).getNextStartedActivity();
        assertEquals(MenuAllActivity.class.getName(), it.getComponent().getClassName());
        // The category index 2 is passed in the "pisition" extra.
        assertEquals(2, it.getIntExtra("pisition", -1));

        MenuAllActivity all = Robolectric.buildActivity(MenuAllActivity.class, it).setup().get();
        ListView allList = all.findViewById(R.id.main_menu_list);
        // The list opens scrolled so that category 2 is the last visible row and the first rows
        // are above the screen.
        assertTrue(allList.getFirstVisiblePosition() > 0);
        assertEquals(2, allList.getLastVisiblePosition());
        clickCell(allList, "我的车辆");
        assertEquals("我的车辆", browserOption(shadowOf(all).getNextStartedActivity()).getTitle());
        // Opening an item does not make it a favourite.
        assertFalse(new SyncApi(app).getMenuItemStore().findById(20).getIsMyFav());
    }

    @Test
    public void aCategoryRowReboundToACategoryWithNoItemsShowsNoneOfTheFormerOnes() {
        // Disabling item 20 before the sync leaves the third category, 出行, with no enabled items.
        row(server.table("menuItems"), 20).put("IsEnable", false);
        sync();
        // Both screens use the same category row layout, so the same check runs on each.
        for (Activity screen : new Activity[]{Robolectric.buildActivity(MenuAllActivity.class).setup().get(),
                Robolectric.buildActivity(MenuEditActivity.class).setup().get()}) {
            ListView list = screen.findViewById(R.id.main_menu_list);
            // Row 0 is built first and its view is passed back as convertView for row 2, so the
            // test sees whether a recycled row keeps the items of the category it showed before.
            View row = list.getAdapter().getView(0, null, list);
            row = list.getAdapter().getView(2, row, list);
            assertEquals("出行", ((TextView) row.findViewById(R.id.list_item_main_catalog_name)).getText().toString());
            Adapter grid = ((AdapterView<?>) row.findViewById(R.id.list_item_main_gv_menu)).getAdapter();
            // Either no grid adapter or an empty one passes; a grid still holding row 0's items
            // fails.
            assertTrue(grid == null || grid.isEmpty());
        }
    }

    @Test
    public void scannedUrlOpensInTheBrowserAndPlainTextDoesNot() {
        sync();
        // Camera permission is granted up front, so tapping scan opens ScanCodeActivity directly.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        MainActivity main = startMain();
        String url = "http://localhost:8866/mycz/billboard.html";
        // Plain text is scanned first and the URL second. Each round taps the scan cell again and
        // takes the next started intent as the scanner, so the plain-text result must start
        // nothing, or the second round would pick up that intent instead.
        for (String scanned : new String[]{"hello world", url}) {
            clickCell(main.findViewById(R.id.grdViewHotMenu), "扫一扫");
            Intent scan = shadowOf(main).getNextStartedActivity();
            assertEquals(ScanCodeActivity.class.getName(), scan.getComponent().getClassName());
            ScanCodeActivity capture = Robolectric.buildActivity(ScanCodeActivity.class, scan).setup().get();
            assertEquals("将二维码/条码放入框内，即可自动扫描",
                    ((TextView) capture.findViewById(R.id.zxing_status_view)).getText().toString());
            shadowOf(main).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT, scanned));
        }
        // The URL result opens the browser, and nothing else follows it.
        assertEquals(url, browserOption(shadowOf(main).getNextStartedActivity()).getUrl());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void scanOpenedFromSearchOpensTheScannedAddress() {
        sync();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // Built without an intent; the query typed below narrows the list down to the scan item.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ((SearchView) search.findViewById(R.id.search_view)).setQuery("扫", false);
        idle();
        clickCell(search.findViewById(R.id.lvListView), "扫一扫");
        Intent scan = shadowOf(search).getNextStartedActivity();
        assertEquals(ScanCodeActivity.class.getName(), scan.getComponent().getClassName());
        String url = "http://localhost:8866/mycz/billboard.html";
        // The result goes back to the search screen, which opens the scanned URL in the browser
        // itself.
        shadowOf(search).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT, url));
        assertEquals(url, browserOption(shadowOf(search).getNextStartedActivity()).getUrl());
    }

    @Test
    public void spokenMenuNameOpensThatItemAfterTheFirstRunGuide() {
        sync();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Turns the first-run guide back on for this test only, after setUp turned it off.
        AppPrefs.saveFirstMain(app, true);
        MainActivity main = startMain();
        ViewGroup frame = main.findViewById(R.id.main_frame_layout);
        // The guide is added last to the main frame, so it is the top child.
        View guide = frame.getChildAt(frame.getChildCount() - 1);
        assertTrue(guide instanceof HightLightView);
        // Each click advances the guide by one step; the loop runs until the guide removes itself
        // from the frame, however many steps it has.
        while (frame.indexOfChild(guide) >= 0) {
            guide.performClick();
        }
        View voice = main.findViewById(R.id.main_bottom_menu_voice);
        // Once the guide is gone, the voice button must be on screen.
        assertTrue(voice.isShown());
        // The next recognition returns this phrase, which is not itself a menu name; the home page
        // has to match it to the 电费查询 item.
        MyRecognizer.setNextResult("我要查电费");
        voice.performClick();
        Intent it = shadowOf(main).getNextStartedActivity();

        // The dialog runs recognition during setup and sets its result, which is then delivered to
        // the home page by hand.
        BaiduASRDigitalDialog dialog = Robolectric.buildActivity(BaiduASRDigitalDialog.class, it).setup().get();
        shadowOf(main).receiveResult(it, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());

        BrowserOption option = browserOption(shadowOf(main).getNextStartedActivity());
        assertEquals("电费查询", option.getTitle());
        assertEquals("http://localhost:8866/mycz/SearchElectric/index.html", option.getUrl());
    }

    /** Voice input asks for the microphone; denied, no voice dialog opens; granted, it does. */
    @Test
    public void voiceInputOpensOnlyOnceTheMicrophoneIsGranted() {
        // No sync and no permission granted: this test needs no menus, and it starts without the
        // microphone.
        MainActivity main = startMain();
        main.findViewById(R.id.main_bottom_menu_voice).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        // The microphone request uses code 1003, and the results below are delivered under the
        // same code.
        assertEquals(1003, asked.requestCode);
        assertEquals(Arrays.asList(Manifest.permission.RECORD_AUDIO), Arrays.asList(asked.requestedPermissions));

        // The denial is delivered directly. The loop drains every intent started so far and fails
        // on any that opens the voice dialog; intents with no component are allowed.
        main.onRequestPermissionsResult(1003, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        for (Intent it; (it = shadowOf(main).getNextStartedActivity()) != null; ) {
            assertTrue(it.getComponent() == null
                    || !BaiduASRDigitalDialog.class.getName().equals(it.getComponent().getClassName()));
        }

        // The permission is granted in the shadow as well as reported as granted in the result.
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        main.onRequestPermissionsResult(1003, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(BaiduASRDigitalDialog.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void weatherHeaderShowsTheServersTemperatureForTheLocation() throws Exception {
        // Fixed location returned by the location manager; its district is the text the header
        // shows.
        TencentLocationManager.setTestLocation(new TencentLocation(31.70, 119.94, "江苏省", "常州市", "武进区", "", "", ""));
        MainActivity main = startMain();
        // The user grants the location permission the home page asked for.
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        // 101 is the location request; the result carries two entries of 0, which is
        // PERMISSION_GRANTED, one for each requested permission.
        assertEquals(101, asked.requestCode);
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        main.onRequestPermissionsResult(101, asked.requestedPermissions, new int[]{0, 0});
        TextView temp = main.findViewById(R.id.main_top_weather_temp);
        // The weather is fetched from the server in the background, so the test waits until the
        // temperature text appears.
        TestSupport.waitFor(() -> "17℃".equals(temp.getText().toString()));
        ImageView icon = main.findViewById(R.id.main_top_weather_icon);
        // getCreatedFromResId shows which drawable resource the icon was set from.
        assertEquals(R.drawable.weather_01, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertEquals("武进区", ((TextView) main.findViewById(R.id.main_top_weather_position)).getText().toString());

        // A tap on the whole weather header opens the weather page.
        main.findViewById(R.id.main_top_weather_layout).performClick();
        assertEquals("http://localhost:8866/mycz/CZWeather/index.html",
                browserOption(shadowOf(main).getNextStartedActivity()).getUrl());
    }

    /** A safe item for a logged-in user: real-name check first, then the gesture lock that opens it. */
    @Test
    public void safeItemNeedsRealNameThenGestureLock() {
        sync();
        // A plain Activity hosts handleMenuClick, so the rules are tested apart from the home
        // screen.
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        // Logs in by setting AppConfig directly, without a server login.
        AppConfig.setLoggedIn(true);
        AppConfig.setUserId(1);
        AppConfig.setTokenId("token-1");
        // Item 10, as synced from the server, is the safe item whose name the lock intent carries
        // at the end.
        MenuItem safe = new SyncApi(app).getMenuItemStore().findById(10);

        // With the first of the six comma-separated flags at 0 the real-name check fails, so a
        // toast is shown and RealNameAutActivity is started for result with request code 10.
        StatePrefs.saveAuthState(app, "0,0,0,0,0,0");
        MenuItemHelper.handleMenuClick(act, safe);
        assertEquals("请先完成实名认证", ShadowToast.getTextOfLatestToast());
        ShadowActivity.IntentForResult next = shadowOf(act).getNextStartedActivityForResult();
        assertEquals(RealNameAutActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals(10, next.requestCode);

        // With the first flag set, the gesture lock starts next and carries the item as JSON in
        // "obj".
        StatePrefs.saveAuthState(app, "1,0,0,0,0,0");
        MenuItemHelper.handleMenuClick(act, safe);
        Intent lock = shadowOf(act).getNextStartedActivity();
        assertEquals(GestureLockActivity.class.getName(), lock.getComponent().getClassName());
        assertEquals("医疗保险", JSON.parseObject(lock.getStringExtra("obj"), MenuItem.class).getName());
    }

    /** Open types: an empty address, an activity of the app by class name, another package's class, offline. */
    @Test
    public void openMenuItemRules() {
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        MenuItem item = new MenuItem();
        // Open type 1 with an empty address shows this toast and starts nothing.
        item.setName("空");
        item.setOpenType(1);
        item.setOpenUrl("");
        MenuItemHelper.handleMenuClick(act, item);
        assertEquals("开发完善中...", ShadowToast.getTextOfLatestToast());

        // Open type 2 treats the address as a class name and starts that activity for result with
        // request code 10.
        item.setOpenType(2);
        item.setOpenUrl(SearchActivity.class.getName());
        MenuItemHelper.handleMenuClick(act, item);
        ShadowActivity.IntentForResult next = shadowOf(act).getNextStartedActivityForResult();
        assertEquals(SearchActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals(10, next.requestCode);

        // A class name from outside the app's own package starts nothing.
        item.setOpenUrl("android.app.Activity");
        MenuItemHelper.handleMenuClick(act, item);
        assertNull(shadowOf(act).getNextStartedActivityForResult());

        // With no active network the helper starts nothing for a web item and shows the network
        // toast instead.
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        item.setOpenType(1);
        item.setOpenUrl("CarInfo/index.html");
        MenuItemHelper.handleMenuClick(act, item);
        assertNull(shadowOf(act).getNextStartedActivityForResult());
        assertEquals("网络不可用，请检查网络设置", ShadowToast.getTextOfLatestToast());
    }
}
