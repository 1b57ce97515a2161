/*
 * Covers the profile screen IndividualInfoActivity and the dialogs it and other screens use, with
 * a member logged in and the profile opened in setUp for every test. A field is changed by tapping
 * its row, taking the dialog that opens, typing into write_edt and pressing the right button. The
 * new value is then checked on the server's users row, in the list row's text and in the local
 * USER_INFO column. The server keeps some fields URL-encoded, so dec decodes them before
 * comparing. Other tests check refusals that leave the dialog open with nothing changed, and drive
 * the gesture-reset, convert, confirm and choice dialogs directly.
 */
package com.renviza.mycz.profile;

import static com.renviza.mycz.TestSupport.waitFor;
import static com.renviza.mycz.profile.IndividualCenterTest.localUser;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.renviza.base.AppConfig;
import com.renviza.greendao.UserInfo;
import com.renviza.mycz.R;
import com.renviza.mycz.TestSupport;
import com.renviza.mycz.dialog.ChoiceDialog;
import com.renviza.mycz.dialog.ConfirmDialog;
import com.renviza.mycz.dialog.SetConvertDialog;
import com.renviza.mycz.prefs.AppPrefs;
import com.renviza.mycz.ui.GestureLockActivity;
import com.renviza.mycz.ui.user.IndividualInfoActivity;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationManager;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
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

/** The profile screen: each field through its dialog, the refusals, the gesture reset and the confirm dialogs. */
@RunWith(RobolectricTestRunner.class)
public class IndividualInfoTest {
    // Rows in the order of IndividualInfoActivity.InfoItemType.
    private static final int USER_NAME = 0, ID_CARD = 1, NICKNAME = 4, EMAIL = 6, SEX = 7, AREA = 8;

    private BackendServer server;
    private Application app;
    /**
     * Built in setUp after login, so each test starts on a profile showing the logged-in member's
     * data.
     */
    private IndividualInfoActivity info;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        app = RuntimeEnvironment.getApplication();
        AppConfig.reset();
        IndividualCenterTest.login(app);
        info = Robolectric.buildActivity(IndividualInfoActivity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.closeApp();
        server.stop();
        AppConfig.reset();
        TencentLocationManager.setTestLocation(null);
    }

    private Map<String, Object> serverUser(int i) {
        return server.table("users").get(i);
    }

    private static String dec(Object s) throws Exception {
        // String.valueOf turns a null field into the text "null" instead of throwing, so a missing
        // field fails the comparison rather than crashing.
        return URLDecoder.decode(String.valueOf(s), "UTF-8");
    }

    private View rowView(int position) {
        ListView list = info.findViewById(R.id.listView);
        // Builds a new row view from the adapter, so its text reflects the adapter's current data.
        return list.getAdapter().getView(position, null, list);
    }

    private String row(int position) {
        return ((TextView) rowView(position).findViewById(R.id.info_txt_value)).getText().toString();
    }

    private Dialog tapRow(int position) {
        ListView list = info.findViewById(R.id.listView);
        list.performItemClick(rowView(position), position, position);
        // The dialog the row click opened is taken as the latest one shown.
        return ShadowDialog.getLatestDialog();
    }

    private static void submit(Dialog d, String text) {
        ((EditText) d.findViewById(R.id.write_edt)).setText(text);
        // Does not wait, so a refusal checked right after it is one made before any request is
        // sent.
        d.findViewById(R.id.dialog_btn_right).performClick();
    }

    private static void submitAndWait(Dialog d, String text) throws Exception {
        submit(d, text);
        // Dismissal marks an accepted change; a refused value keeps the dialog open, and this
        // condition is never met.
        waitFor(() -> !d.isShowing());
    }

    @Test
    public void eachFieldChangedThroughItsDialogIsOnTheServerShownAndSaved() throws Exception {
        Dialog nick = tapRow(NICKNAME);
        // The nickname dialog opens holding the current nickname.
        assertEquals("张三", ((EditText) nick.findViewById(R.id.write_edt)).getText().toString());
        submitAndWait(nick, "王五");
        assertEquals("王五", dec(serverUser(0).get("NickName")));
        assertEquals("王五", row(NICKNAME));
        assertEquals("王五", localUser(app, "NICK_NAME"));

        submitAndWait(tapRow(USER_NAME), "李四");
        assertEquals("李四", dec(serverUser(0).get("UserName")));
        // The user name is shown masked; for this two-character name only the first character
        // becomes a star.
        assertEquals("*四", row(USER_NAME));
        assertEquals("李四", localUser(app, "USER_NAME"));

        submitAndWait(tapRow(ID_CARD), "320402199001011239");
        assertEquals("320402199001011239", serverUser(0).get("IDCard"));
        // The ID card row keeps the first four and last four digits and masks the ten between
        // them.
        assertEquals("3204**********1239", row(ID_CARD));
        assertEquals("320402199001011239", localUser(app, "IDCARD"));

        submitAndWait(tapRow(EMAIL), "zs@example.com");
        assertEquals("zs@example.com", serverUser(0).get("Email"));
        assertEquals("zs@example.com", row(EMAIL));
        assertEquals("zs@example.com", localUser(app, "EMAIL"));

        Dialog sex = tapRow(SEX);
        // Choosing female marks it and closes the dialog without the right button; the server and
        // local copies store 2.
        sex.findViewById(R.id.dialog_more_female).performClick();
        assertEquals(View.VISIBLE, sex.findViewById(R.id.dialog_sex_img_female).getVisibility());
        assertEquals(View.INVISIBLE, sex.findViewById(R.id.dialog_sex_img_male).getVisibility());
        waitFor(() -> !sex.isShowing());
        assertEquals(2L, serverUser(0).get("Sex"));
        assertEquals("女", row(SEX));
        assertEquals("2", localUser(app, "SEX"));

        // The region comes from a location fix.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        TencentLocationManager.setTestLocation(new TencentLocation(31.78, 119.97, "江苏省", "常州市", "天宁区", "延陵西路", "", ""));
        Dialog area = tapRow(AREA);
        area.findViewById(R.id.dialog_img_icon).performClick();
        waitFor(() -> true);
        String address = ((EditText) area.findViewById(R.id.write_edt)).getText().toString();
        // The address joins province, city, district and street with no separator; the two empty
        // parts add nothing.
        assertEquals("江苏省常州市天宁区延陵西路", address);
        area.findViewById(R.id.dialog_btn_right).performClick();
        waitFor(() -> !area.isShowing());
        assertEquals(address, dec(serverUser(0).get("Region")));
        assertEquals(address, row(AREA));
        assertEquals(address, localUser(app, "REGION"));

        info.findViewById(R.id.btn_return).performClick();
        // Leaving through the return button sets result code 2015.
        assertEquals(2015, shadowOf(info).getResultCode());
    }

    @Test
    public void invalidIdCardEmailOrEmptyNicknameIsRefusedWithTheCodesMessage() throws Exception {
        Dialog idCard = tapRow(ID_CARD);
        // This number differs from the valid one only in its last digit; it is refused on the
        // device with a toast, and the dialog stays open.
        submit(idCard, "320402199001011234");
        assertEquals("身份证号格式不正确", ShadowToast.getTextOfLatestToast());
        assertTrue(idCard.isShowing());

        Dialog email = tapRow(EMAIL);
        // An address with no dot after the at sign is refused before any request.
        submit(email, "zs@example");
        assertEquals("邮箱格式不正确", ShadowToast.getTextOfLatestToast());
        // An address another member has is refused by the server.
        serverUser(1).put("Email", "ls@example.com");
        submit(email, "ls@example.com");
        waitFor(() -> "该邮箱已被使用".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(email.isShowing());

        Dialog nick = tapRow(NICKNAME);
        // An empty nickname gets the unchanged message, and the dialog stays open.
        submit(nick, "");
        assertEquals("昵称没有修改", ShadowToast.getTextOfLatestToast());
        assertTrue(nick.isShowing());

        waitFor(() -> true);
        // None of the refused values reached the server. The empty ID card row shows nothing,
        // while the empty email row shows the placeholder text.
        assertEquals("", serverUser(0).get("IDCard"));
        assertEquals("", serverUser(0).get("Email"));
        assertEquals("张三", dec(serverUser(0).get("NickName")));
        assertEquals("", row(ID_CARD));
        assertEquals("未设置", row(EMAIL));
    }

    @Test
    public void gestureResetDialogClearsThePatternOnlyForTheLoginPassword() throws Exception {
        // A stored pattern gives the reset something to clear.
        AppPrefs.saveGesturePassword(app, "0,1,2,5");
        GestureLockActivity lock = Robolectric.buildActivity(GestureLockActivity.class).setup().get();
        lock.findViewById(R.id.gesture_txt_reset).performClick();
        Dialog reset = ShadowDialog.getLatestDialog();

        // The entry is checked against the login password used in login; a wrong one keeps the
        // stored pattern.
        submit(reset, "654321");
        assertEquals("密码输入错误", ShadowToast.getTextOfLatestToast());
        assertEquals("0,1,2,5", AppPrefs.getGesturePassword(app));

        // The same dialog takes the second try; the right password clears the pattern to an empty
        // string and closes the dialog.
        submit(reset, "123456");
        assertEquals("密码重置成功", ShadowToast.getTextOfLatestToast());
        assertEquals("", AppPrefs.getGesturePassword(app));
        assertFalse(reset.isShowing());
    }

    @Test
    public void convertDialogListsTheRewardsOfItsMode() {
        SetConvertDialog convert = new SetConvertDialog(info, 2, new UserInfo());
        convert.show();
        ListView list = convert.findViewById(R.id.listView);
        // Mode 2 lists three rewards, and the first item's text is checked.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("100M流量", list.getAdapter().getItem(0));
    }

    @Test
    public void confirmAndChoiceDialogsAnswerTheButtonTheirCallersName() {
        List<String> picked = new ArrayList<>();
        ConfirmDialog confirm = new ConfirmDialog(info, "您是否已有帐号？");
        confirm.setLeftText("注册");
        confirm.setRightText("绑定");
        confirm.show();
        // The listeners are set after show() and still take effect on the clicks below.
        confirm.setLeftListener(o -> picked.add("left"));
        confirm.setRightListener(o -> picked.add("right"));
        assertEquals("注册", ((TextView) confirm.findViewById(R.id.dialog_btn_left)).getText().toString());
        assertEquals("您是否已有帐号？", ((TextView) confirm.findViewById(R.id.dialog_txt_content)).getText().toString());
        confirm.findViewById(R.id.dialog_btn_left).performClick();
        // The left button calls the left listener and dismisses the dialog.
        assertFalse(confirm.isShowing());

        ChoiceDialog choice = new ChoiceDialog(info, "确定删除这条通知？");
        choice.show();
        choice.setListener(o -> picked.add("confirmed"));
        // On the choice dialog the left button is the one that calls the listener and closes it.
        // After reopening, the right button adds nothing, so picked holds only the two entries.
        choice.findViewById(R.id.dialog_btn_left).performClick();
        assertFalse(choice.isShowing());
        choice.show();
        choice.findViewById(R.id.dialog_btn_right).performClick();
        assertEquals("[left, confirmed]", picked.toString());
    }
}
