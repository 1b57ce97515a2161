/*
 * Shows the personal-center screen: a header with the user's name, approval status, coin count and
 * three masked values, above a column of menu rows built at runtime and keyed by their title text.
 * On attach it creates the local services, renders from the locally stored user, adds the menu
 * rows and may start a first-run highlight guide. If logged in, it then refreshes user data in a
 * background task behind a loading dialog, and it reports the stored step count in a second task.
 * Header views and menu rows route clicks to login-gated activities or in-app browser pages, and
 * onActivityResult dispatches the returning results by result code to re-render or reload. The
 * three header values stay masked until a gesture is set (gestureEnabled), and logged-out
 * rendering masks them again.
 */
package com.renviza.mycz.ui.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.renviza.base.AppConfig;
import com.renviza.base.MyBaseFragment;
import com.renviza.greendao.MenuItem;
import com.renviza.greendao.UserInfo;
import com.renviza.kdmsp.tool.ConnectionUtils;
import com.renviza.kdmsp.tool.LogHelper;
import com.renviza.kdmsp.tool.ToastUtil;
import com.renviza.mycz.R;
import com.renviza.mycz.api.HeadPicApi;
import com.renviza.mycz.api.MemberService;
import com.renviza.mycz.api.NoticeService;
import com.renviza.mycz.api.SuggestionService;
import com.renviza.mycz.api.SyncApi;
import com.renviza.mycz.callback.DataCallback;
import com.renviza.mycz.dialog.LoadingDialog;
import com.renviza.mycz.imageloader.ImageLoader;
import com.renviza.mycz.imageloader.ImageLoaderFactory;
import com.renviza.mycz.model.BrowserOption;
import com.renviza.mycz.prefs.AppPrefs;
import com.renviza.mycz.prefs.StepPrefs;
import com.renviza.mycz.ui.BrowserActivity;
import com.renviza.mycz.ui.GestureLockActivity;
import com.renviza.mycz.ui.setting.MessageActivity;
import com.renviza.mycz.ui.setting.SettingActivity;
import com.renviza.mycz.ui.user.HeadSysActivity;
import com.renviza.mycz.ui.user.IndividualInfoActivity;
import com.renviza.mycz.util.AppUtils;
import com.renviza.mycz.util.AuthUtils;
import com.renviza.mycz.util.AvatarLoader;
import com.renviza.mycz.util.LoginGuard;
import com.renviza.mycz.util.MenuItemHelper;
import com.renviza.mycz.util.MenuRecordHelper;
import com.renviza.mycz.util.NetworkUtil;
import com.renviza.mycz.util.ShareUtils;
import com.renviza.mycz.util.UrlBuilder;

import java.net.URLDecoder;

import zhy.com.highlight.position.OnLeftPosCallback;
import zhy.com.highlight.view.HightLightView;

/**
 * 个人中心
 */
public class IndividualCenterFragment extends MyBaseFragment {

    /**
     * Null until first needed; addMenuItem and the separator helpers fill it from
     * getLayoutInflater(), because onCreateView's parameter of the same name shadows it and is not
     * stored.
     */
    protected LayoutInflater inflater;
    /**
     * Told by the highlight guide when it appears (true) and when it is removed (false); may stay
     * null.
     */
    private DataCallback dataCallback;
    private MemberService userStore;


    public void setDataCallback(DataCallback dataCallback) {
        this.dataCallback = dataCallback;
    }

    Unbinder unbinder;
    @BindView(R.id.individual_center_top_user_name)
    TextView individualCenterTopUserName;
    @BindView(R.id.individual_center_top_approve)
    TextView individualCenterTopApprove;
    @BindView(R.id.individual_center_top_point)
    TextView individualCenterTopPoint;
    @BindView(R.id.individual_center_top_menu_text_1)
    TextView individualCenterTopMenuText1;
    @BindView(R.id.individual_center_top_menu_text_2)
    TextView individualCenterTopMenuText2;
    @BindView(R.id.individual_center_top_menu_text_3)
    TextView individualCenterTopMenuText3;
    @BindView(R.id.individual_center_top)
    LinearLayout individualCenterTop;
    @BindView(R.id.individual_center_user_head)
    ImageView individualCenterUserHead;
    /**
     * Holds the menu rows; rows are found again by their title tag, so each title appears at most
     * once.
     */
    @BindView(R.id.layoutContent)
    LinearLayout layoutContent;

    private NoticeService noticeService;

    private SyncApi menuStore;

    private UserInfo user;
    private SuggestionService suggestionService;

    private ImageLoader imageLoader;

    private ImageLoader.ImageOptions headOptions;
    private HeadPicApi headCache;

    /**
     * Non-null once the guide is built, which keeps showHighlightGuide from building a second one.
     */
    private zhy.com.highlight.HighLight highlight;

    /**
     * The container given to onCreateView; used only as the parent for inflating rows and
     * separators (for layout params, never attached) and as the guide's anchor.
     */
    private ViewGroup contentParent;

    private LoadingDialog loadingDialog;

    /**
     * Request codes for unlocking the three header values; they are final with constant values
     * because onActivityResult uses them as case labels.
     */
    private final int gestureRequestOne = 101;
    private final int gestureRequestTwo = 102;
    private final int gestureRequestThree = 103;
    // 是否已经绑定手势
    private boolean gestureEnabled = false;
    /**
     * Lets the guide's layout callback add its highlights only on its first run.
     */
    private boolean guideShown = false;
    /**
     * Last unread counts read by refreshNoticeCount; their sum is shown on the 通知消息 row.
     */
    private int suggestionCount = 0;
    private int noticeCount = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentParent = container;
        View view = inflater.inflate(R.layout.fragment_individual_center, container, false);
        // context and activity are inherited fields; initData and every click handler rely on them
        // being set here.
        context = getActivity();
        activity = getActivity();
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after the views are bound, so initData can write to them.
        initData();
    }

    /**
     * Services must exist before refreshUserInfo and addDefaultMenus read from them. Local
     * rendering comes first so the screen fills from stored data; loadUserFromServer then
     * refreshes it asynchronously, and sendStepCount posts steps on its own.
     */
    private void initData() {
        noticeService = new NoticeService(context);
        userStore = new MemberService(context);
        headCache = new HeadPicApi(context);
        suggestionService = new SuggestionService(context);
        menuStore = new SyncApi(context);

        imageLoader = ImageLoaderFactory.getInstance();
        headOptions = new ImageLoader.ImageOptions();
        headOptions.placeholderRes = R.mipmap.ic_launcher_round;
        headOptions.errorRes = R.mipmap.ic_launcher_round;
        guideShown = false;


        refreshUserInfo();
        addDefaultMenus();
        showHighlightGuide();

        loadUserFromServer();
        sendStepCount();
    }

    /**
     * 根据用户配置显示不同的界面
     */
    private void refreshUserInfo() {

        // A logged-in flag with no stored user, or with a stored ID of 0 or less, is rendered as
        // logged out rather than failing.
        if (AppConfig.isLoggedIn()) {
            this.user = userStore.getCurrentUser();
            if (user == null || user.getID() <= 0) {
                showLoggedOutState();
                return;
            }
            // The nickname is URL-decoded before display; when it is empty, the phone number is
            // shown instead.
            individualCenterTopUserName.setText(TextUtils.isEmpty(user.getNickName()) ? user.getPhoneNum() : URLDecoder.decode(user.getNickName()));
            refreshApproveStatus();
            // Negative point totals are shown as 0.
            individualCenterTopPoint.setText(String.format(context.getString(R.string.format_coin_count), user.getPoints() > 0 ? user.getPoints() : 0));
            loadUserHead();
            // On the first call from initData the notice row does not exist yet, so this sets
            // nothing; addDefaultMenus calls refreshNoticeCount again once the row is added.
            refreshNoticeCount();
        } else {
            showLoggedOutState();
        }
    }

    /**
     * Masks the three header values and clears gestureEnabled, so after a logout they must be
     * unlocked again.
     */
    private void showLoggedOutState() {
        individualCenterTopUserName.setText(getString(R.string.click_login));
        refreshApproveStatus();
        individualCenterUserHead.setImageResource(R.mipmap.ic_launcher_round);
        individualCenterTopPoint.setText(String.format(context.getString(R.string.format_coin_count), 0));
        individualCenterTopMenuText1.setText("***");
        individualCenterTopMenuText2.setText("***");
        individualCenterTopMenuText3.setText("***");
        gestureEnabled = false;
    }

    private void loadUserHead() {
        // newHead wins over pic; the default icon is used only when both are empty.
        if (TextUtils.isEmpty(user.getNewHead()) && TextUtils.isEmpty(user.getPic())) {
            individualCenterUserHead.setImageResource(R.mipmap.ic_launcher_round);
        } else {
            AvatarLoader.loadAvatar(context, TextUtils.isEmpty(user.getNewHead()) ? user.getPic() : user.getNewHead(), headCache, imageLoader, individualCenterUserHead);
        }
    }

    private void refreshNoticeCount() {
        suggestionCount = suggestionService.getSuggestionStore().getUnreadCount();
        noticeCount = noticeService.getNoticeStore().getUnreadCount();
        // Example: 2 unread suggestions and 3 unread notices show "5"; a total of 0 clears the
        // description.
        int unreadNotice = suggestionCount + noticeCount;
        if (unreadNotice > 0) {
            setMenuDescription("通知消息", "" + unreadNotice);
        } else {
            setMenuDescription("通知消息", "");
        }
    }

    /**
     * Reloads the user from the server and syncs the related local data off the UI thread, keeping
     * the loading dialog up meanwhile, then re-renders.
     */
    class UserLoadTask extends AsyncTask<Void, Integer, Integer> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showLoadingDialog();
        }

        @Override
        protected Integer doInBackground(Void... params) {
            // The field is replaced even when the fetch returns null; only non-null results are
            // saved, and refreshUserInfo reads the stored user again afterwards.
            user = userStore.fetchUserInfo(AppConfig.getUserId());
            if (user != null) {
                userStore.saveUserInfo(user);
            }
            // The syncs run one after another on this background thread; each starts only when the
            // previous call returns.
            headCache.syncAllHeadPics();
            noticeService.syncNotices(null);
            String device = AppUtils.getDeviceId(context).toString();
            suggestionService.syncSuggestions(device, AppConfig.getUserId());
            userStore.syncResult();
            // Returns 1, or 0 when the loading dialog was cancelled; onPostExecute re-renders
            // either way.
            return !isLoadingCancelled() ? 1 : 0;
        }

        @Override
        protected void onPostExecute(Integer result) {
            hideLoadingDialog();
            // The user may have left the screen meanwhile; its views are gone then.
            if (getView() == null) {
                return;
            }
            // Rows are found by title tag, so addDefaultMenus only updates the existing rows here.
            refreshUserInfo();
            addDefaultMenus();
            super.onPostExecute(result);
        }
    }

    /**
     * Does nothing when logged out or offline; the screen then keeps its locally rendered data.
     */
    private void loadUserFromServer() {
        if (AppConfig.isLoggedIn()) {
            if (NetworkUtil.isNetworkAvailable(context, false)) {
                new UserLoadTask().execute();
            }
        }
    }

    /**
     * 增加界面菜单按钮
     *
     * @param title  标题
     * @param imgRes 图标
     * @param type   1，底部带横线；2，底部带空白；
     * @return 是否新增了控件
     */
    protected boolean addMenuItem(final String title, int imgRes, String desc, int type) {
        // Rows are keyed by title: the tag set below lets a later call with the same title find
        // and update the row instead of adding another.
        if (title == null || TextUtils.isEmpty(title)) {
            return false;
        }
        View itemView = layoutContent.findViewWithTag(title);
        boolean newView = false;
        if (itemView == null) {
            if (inflater == null) {
                inflater = getLayoutInflater();
            }
            // contentParent only supplies layout params; the row is attached to layoutContent
            // below.
            itemView = inflater.inflate(R.layout.layout_individual_menu, contentParent, false);
            itemView.setTag(title);
            newView = true;
        }
        ImageView menuIcon = itemView.findViewById(R.id.imgIcon);

        TextView menuTitle = itemView.findViewById(R.id.txtName);
        TextView menuDes = itemView.findViewById(R.id.txtDes);
        // Icon, title and description are refreshed on every call, for new and reused rows alike.
        imageLoader.loadResource(context, imgRes, menuIcon);
        menuTitle.setText(title);
        menuDes.setText(desc);
        // Listener and separator are added only when the row is created, so repeated
        // addDefaultMenus calls add no extra separators. Type 1 adds a line, type 2 a blank gap,
        // and any other value adds nothing.
        if (newView) {
            if (layoutContent != null) {
                layoutContent.addView(itemView);
            }
            itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    handleMenuClick(v);
                }
            });

            switch (type) {
                case 1:
                    addHorizontalLine();
                    break;

                case 2:
                    addHorizontalSpace();
                    break;
            }
        }


        return newView;
    }

    /**
     * No-op when no row with that title exists yet.
     */
    private void setMenuDescription(String title, String desc) {
        View itemView = layoutContent.findViewWithTag(title);
        if (itemView != null) {
            TextView menuDes = itemView.findViewById(R.id.txtDes);
            menuDes.setText(desc);
        }
    }

    /**
     * 在布局中添加一条横线
     */
    protected void addHorizontalLine() {
        // Separators carry no tag, so they are never found or reused; each call appends one more.
        if (inflater == null) {
            inflater = getLayoutInflater();
        }
        View lineView = inflater.inflate(R.layout.layout_h_line, contentParent, false);
        if (layoutContent != null) {
            layoutContent.addView(lineView);
        }
    }

    /**
     * 在布局中添加一条间隔空格，
     */
    protected void addHorizontalSpace() {
        if (inflater == null) {
            inflater = getLayoutInflater();
        }
        View lineView = inflater.inflate(R.layout.layout_h_space, contentParent, false);
        if (layoutContent != null) {
            layoutContent.addView(lineView);
        }
    }


    /**
     * 显示默认菜单
     */
    private void addDefaultMenus() {
        // Call order sets the on-screen order, and each row's type decides the separator that
        // follows it.
        addMenuItem("个人中心", R.mipmap.icon_space_user_center, "", 2);
        addMenuItem("通知消息", R.mipmap.icon_space_notice, "", 2);
        // Placed right after the 通知消息 row is added, so the unread count has a row to land on.
        refreshNoticeCount();
        addMenuItem("办事记录", R.mipmap.icon_space_affair, "", 1);
        addMenuItem("我的车辆", R.mipmap.icon_space_car, "", 2);
        addMenuItem("水费查询", R.mipmap.individual_center_menu_icon_water, "", 1);
        addMenuItem("电费查询", R.mipmap.individual_center_menu_icon_ele, "", 2);
        addMenuItem("设置", R.mipmap.icon_space_setting, "", 2);
    }

    /**
     * Dispatches on the row's tag, so each branch's title must match the title passed to
     * addMenuItem exactly.
     */
    private void handleMenuClick(View menuView) {

        if ("个人中心".equals(menuView.getTag().toString())) {
            if (LoginGuard.checkLogin(context)) {
                // Every launch here uses request code 10; onActivityResult branches on the result
                // code, not on this one.
                startActivityForResult(new Intent(context, IndividualInfoActivity.class), 10);
            }
        } else if ("绿色能量值".equals(menuView.getTag().toString())) {
            if (LoginGuard.checkLogin(context)) {
                BrowserOption option = new BrowserOption.Builder()
                        .Url(ShareUtils.getStepUrl(context, AppConfig.getUserId()))
                        .Color(R.color.step_banner)
                        .build();
                BrowserActivity.launch(activity, option);
            }
        } else if ("我的收藏".equals(menuView.getTag().toString())) {
            ToastUtil.show(context, context.getString(R.string.development_msg_ing), Toast.LENGTH_SHORT);
        } else if ("通知消息".equals(menuView.getTag().toString())) {
            if (LoginGuard.checkLogin(context)) {
                startActivityForResult(new Intent(context, MessageActivity.class), 10);
                // 触发点击通知消息
                MenuRecordHelper.record(context, 0, 2);
            }
        } else if ("办事记录".equals(menuView.getTag().toString())) {
            if (LoginGuard.checkLogin(context)) {
                BrowserOption option = new BrowserOption.Builder()
                        .Url(UrlBuilder.build(context, "AffairResultSearch/index.html"))
                        .build();
                BrowserActivity.launch(activity, option);
            }
        } else if ("缴费记录".equals(menuView.getTag().toString())) {
            ToastUtil.show(context, context.getString(R.string.development_msg_ing), Toast.LENGTH_SHORT);
        } else if ("我的证照".equals(menuView.getTag().toString())) {
            ToastUtil.show(context, context.getString(R.string.development_msg_ing), Toast.LENGTH_SHORT);
        } else if ("我的车辆".equals(menuView.getTag().toString())) {
            if (LoginGuard.checkLogin(context)) {
                BrowserOption option = new BrowserOption.Builder()
                        .Url(UrlBuilder.build(context, "CarInfo/index.html"))
                        .build();
                BrowserActivity.launch(activity, option);
            }
        } else if ("企业空间".equals(menuView.getTag().toString())) {
            ToastUtil.show(context, context.getString(R.string.development_msg_ing), Toast.LENGTH_SHORT);
        } else if ("水费查询".equals(menuView.getTag().toString())) {
            // The two bill queries also need a connection before opening.
            if (LoginGuard.checkLogin(context) && ConnectionUtils.isConnected(context, true)) {
                BrowserOption option = new BrowserOption.Builder()
                        .Url(UrlBuilder.build(context, "SearchWater/index.html"))
                        .build();
                BrowserActivity.launch(activity, option);
            }
        } else if ("电费查询".equals(menuView.getTag().toString())) {
            if (LoginGuard.checkLogin(context) && ConnectionUtils.isConnected(context, true)) {
                BrowserOption option = new BrowserOption.Builder()
                        .Url(UrlBuilder.build(context, "SearchElectric/index.html"))
                        .build();
                BrowserActivity.launch(activity, option);
            }
        } else if ("设置".equals(menuView.getTag().toString())) {
            // Settings opens without a login check.
            startActivityForResult(new Intent(context, SettingActivity.class), 10);
        }
    }


    /**
     * 展示新手指导页
     */
    public void showHighlightGuide() {
        // Built at most once per fragment instance, and only while AppPrefs still flags the first
        // visit; onShow clears that flag, so later launches skip the guide.
        if (highlight == null && AppPrefs.isFirstInfo(context)) {
            highlight = new zhy.com.highlight.HighLight(context)
                    .anchor(contentParent)
                    .autoRemove(false)
                    .enableNext()
                    .setOnLayoutCallback(new zhy.com.highlight.interfaces.HighLightInterface.OnLayoutCallback() {
                        @Override
                        public void onLayouted() {
                            // Each target is highlighted only if its view is present, so the guide
                            // shows only the steps the current layout contains.
                            if (!guideShown) {
                                // 显示签到
                                if (contentParent.findViewById(R.id.individual_center_top_sign) != null) {
                                    highlight.addHighLight(R.id.individual_center_top_sign, R.layout.info_gravity_info_sign, new OnLeftPosCallback(45), new zhy.com.highlight.shape.CircleLightShape());
                                }
                                if (contentParent.findViewById(R.id.layoutLogin) != null) {
                                    highlight.addHighLight(R.id.layoutLogin, R.layout.info_gravity_info_space, new zhy.com.highlight.position.OnBottomPosCallback(10), new zhy.com.highlight.shape.RectLightShape());
                                }
                                // 显示绿色能量值
                                if (layoutContent.findViewWithTag("绿色能量值") != null) {
                                    highlight.addHighLight(layoutContent.findViewWithTag("绿色能量值"), R.layout.info_gravity_info_green, new zhy.com.highlight.position.OnBottomPosCallback(10), new zhy.com.highlight.shape.RectLightShape());
                                }

                                highlight.show();
                            }

                            // Set after the first pass so later layout passes do not add the same
                            // highlights again.
                            guideShown = true;
                        }
                    })
                    .setClickCallback(new zhy.com.highlight.interfaces.HighLightInterface.OnClickCallback() {
                        @Override
                        public void onClick() {
                            // This callback runs highlight.next(), which advances the guide after its
                            // layout step.
                            highlight.next();
                        }
                    })
                    .setOnRemoveCallback(new zhy.com.highlight.interfaces.HighLightInterface.OnRemoveCallback() {
                        @Override
                        public void onRemove() {
                            // Reports removal as false, after onShow has reported true.
                            if (dataCallback != null) {
                                dataCallback.onGotData(false);
                            }
                        }
                    })
                    .setOnShowCallback(new zhy.com.highlight.interfaces.HighLightInterface.OnShowCallback() {
                        @Override
                        public void onShow(HightLightView view) {
                            AppPrefs.saveFirstInfo(context, false);
                            if (dataCallback != null) {
                                dataCallback.onGotData(true);
                            }
                        }
                    });
        }
    }

    @OnClick({R.id.individual_center_top_sign, R.id.individual_center_top_user_info, R.id.individual_center_top_point, R.id.individual_center_top_menu_title_1, R.id.individual_center_top_menu_title_2, R.id.individual_center_top_menu_title_3, R.id.individual_center_top_menu_text_1, R.id.individual_center_top_menu_text_2, R.id.individual_center_top_menu_text_3, R.id.individual_center_icon, R.id.individual_center_user_head})
    public void onViewClicked(View view) {
        // One handler for all header views; each paired title/text id shares a branch.
        switch (view.getId()) {
            case R.id.individual_center_top_sign: // 点击签到
                if (LoginGuard.checkLogin(context)) {
                    // The sign URL joins the server address, virtual directory and sign path
                    // resources, then adds the user ID as the p query parameter, e.g. ...?p=42.
                    String signUrl = UrlBuilder.build(getString(R.string.server_address), getString(R.string.server_interface_virtualdir), getString(R.string.url_my_sign)) + "?p=" + AppConfig.getUserId();
                    BrowserOption option = new BrowserOption.Builder()
                            .Url(signUrl)
                            .Color(R.color.sign_banner)
                            .build();
                    BrowserActivity.launch(activity, option);
                }
                break;
            case R.id.individual_center_user_head:   // 用户头像操作
                if (LoginGuard.checkLogin(context)) {
                    startActivityForResult(new Intent(context, HeadSysActivity.class), 10);
                }
                break;
            case R.id.individual_center_icon:   // 用户个人信息
            case R.id.individual_center_top_user_info:   // 用户个人信息
                if (LoginGuard.checkLogin(context)) {
                    startActivityForResult(new Intent(context, IndividualInfoActivity.class), 10);
                }
                break;
            case R.id.individual_center_top_menu_title_1:
            case R.id.individual_center_top_menu_text_1:
                if (LoginGuard.checkLogin(context)) {
                    // While no gesture is set the values are masked, so a tap opens
                    // GestureLockActivity with request 101; once set, it opens menu item 12 from
                    // the local menu store.
                    if (gestureEnabled) {
                        openMenuItemById(12);
                    } else {
                        startActivityForResult(new Intent(context, GestureLockActivity.class), gestureRequestOne);
                    }
                }
                break;
            case R.id.individual_center_top_menu_title_2:
            case R.id.individual_center_top_menu_text_2:
                if (LoginGuard.checkLogin(context)) {
                    // Same flow as the first value, with menu item 10 and request 102.
                    if (gestureEnabled) {
                        openMenuItemById(10);
                    } else {
                        startActivityForResult(new Intent(context, GestureLockActivity.class), gestureRequestTwo);
                    }
                }
                break;
            case R.id.individual_center_top_menu_title_3:
            case R.id.individual_center_top_menu_text_3:
                if (LoginGuard.checkLogin(context)) {
                    // Same flow again, with menu item 14 and request 103.
                    if (gestureEnabled) {
                        openMenuItemById(14);
                    } else {
                        startActivityForResult(new Intent(context, GestureLockActivity.class), gestureRequestThree);
                    }
                }
                break;
            case R.id.individual_center_top_point:  // 查看积分
                // Needs both login and network; the visit is recorded with the arguments 0 and 3.
                if (LoginGuard.checkLogin(context) && NetworkUtil.isNetworkAvailable(context, false)) {
                    BrowserOption option = new BrowserOption.Builder()
                            .Url(ShareUtils.getPointsUrl(context, AppConfig.getUserId()))
                            .Title(context.getString(R.string.coin_count_title))
                            .build();
                    BrowserActivity.launch(activity, option);
                    MenuRecordHelper.record(context, 0, 3);
                }
                break;
            default:
                break;
        }
    }

    private void openMenuItemById(int itemId) {
        MenuItem menuItem = menuStore.getMenuItemStore().findById(itemId);
        // An ID missing from the menu store, e.g. before the menus are synced, opens nothing.
        if (menuItem != null && !TextUtils.isEmpty(menuItem.getOpenUrl()) && ConnectionUtils.isConnected(context, true)) {
            MenuItemHelper.handleMenuClick(getActivity(), menuItem);
        }
    }

    /**
     * Called for every returning result, whatever the request code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 已登录但当前用户信息缺失或用户已变更，重新获取用户信息
        if (AppConfig.isLoggedIn() && (user == null || (AppConfig.getUserId() != user.getID() && AppConfig.getUserId() > 0))) {
            // This check comes before the result-code dispatch and always returns, even offline,
            // so any other result is dropped while a reload is due. Example: stored user ID 5 with
            // AppConfig ID 7 triggers a reload; an AppConfig ID of 0 or less never counts as a
            // change.
            if (NetworkUtil.isNetworkAvailable(context, true)) {
                loadUserFromServer();
                sendStepCount();
            }
            return;
        }
        // 发送者是登录界面
        if (resultCode == AppConfig.getLoginResultCode()) {
            LogHelper.info("从登录界面返回");
            // 登录成功，界面返回
            if (data != null) {
                Bundle bundle = data.getExtras();
                // The finish flag must be present and true; otherwise the code falls through to a
                // plain refresh.
                if (bundle != null && bundle.containsKey(AppConfig.getFinishKey()) && bundle.getBoolean(AppConfig.getFinishKey())) {
                    // 登录成功
                    if (AppConfig.isLoggedIn()) {
                        // 前往个人中心
                        startActivityForResult(new Intent(context, IndividualInfoActivity.class), 10);
                        return;
                    }
                }
            }
            // 未登录，什么都不做
            // 登录了，则获取用户数据
            if (AppConfig.isLoggedIn()) {
                // Offline, the screen is re-rendered from stored data instead.
                if (NetworkUtil.isNetworkAvailable(context, false)) {
                    loadUserFromServer();
                } else {
                    refreshUserInfo();
                    addDefaultMenus();
                }

            }
        } else if (resultCode == AppConfig.getSettingResultCode()) {
            // 跳转到个人信息界面
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle != null && bundle.containsKey("to_info")) {
                    Intent intent = new Intent(context, IndividualInfoActivity.class);
                    Bundle toInfo = new Bundle();
                    // The extra is keyed by the host activity's class name, with the value true.
                    toInfo.putBoolean(activity.getClass().getName(), true);
                    intent.putExtras(toInfo);
                    startActivityForResult(intent, 10);
                    return;
                }
            }
            // After a logout in settings the logged-out state is re-rendered; a changed or missing
            // user triggers a reload.
            if (!AppConfig.isLoggedIn()) {
                refreshUserInfo();
                addDefaultMenus();
            } else if (user == null || (AppConfig.getUserId() != user.getID() && AppConfig.getUserId() > 0)) {
                if (NetworkUtil.isNetworkAvailable(context, true)) {
                    loadUserFromServer();
                }
            }
        } else if (resultCode == AppConfig.getMessageResultCode()) {
            // 刷新通知消息数量
            refreshNoticeCount();
        } else if (resultCode == AppConfig.getGestureSetResultCode()) {
            // 设置了手势
            switch (requestCode) {
                // Only the three unlock requests reveal values; a gesture result with any other
                // request code changes nothing.
                case gestureRequestOne:
                case gestureRequestTwo:
                case gestureRequestThree:
                    if (user == null) {
                        user = userStore.getCurrentUser();
                    }

                    // A value of 0 stays masked as "***"; e.g. 1200 shows "1200".
                    individualCenterTopMenuText1.setText(user.getYlbx() == 0 ? "***" : user.getYlbx() + "");
                    individualCenterTopMenuText2.setText(user.getYilbx() == 0 ? "***" : user.getYilbx() + "");
                    individualCenterTopMenuText3.setText(user.getGjj() == 0 ? "***" : user.getGjj() + "");
                    gestureEnabled = true;
                    break;
            }
        } else if (resultCode == AppConfig.getInfoChangedResultCode()) {
            // Ignored unless the user ID is positive.
            if (AppConfig.getUserId() > 0) {
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    // A "point" extra with network available reloads from the server; otherwise
                    // the screen re-renders from the store.
                    if (bundle != null && bundle.containsKey("point") && NetworkUtil.isNetworkAvailable(context, false)) {
                        loadUserFromServer();
                        return;
                    }
                }
                refreshUserInfo();
            }
        } else if (resultCode == AppConfig.getHeadChangedResultCode()) {
            // Read again: an album upload logs in anew, which stores a new copy of the user.
            user = userStore.getCurrentUser();
            loadUserHead();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-read on every resume; refreshApproveStatus tolerates unbound views.
        refreshApproveStatus();
    }

    private void refreshApproveStatus() {

        // Null once the bindings are released in onDestroyView.
        if (individualCenterTopApprove != null)
            individualCenterTopApprove.setText(AuthUtils.getApproveStatus(context));
    }

    private boolean isLoadingCancelled() {
        // False when the dialog was never created.
        return loadingDialog != null ? loadingDialog.cancelled : false;
    }

    private void showLoadingDialog() {
        // One dialog is created lazily and reused, and show is skipped when it is already visible.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(context);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    private void hideLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    private void sendStepCount() {
        if (ConnectionUtils.isConnected(context, true)) {
            // The stored step count is cast to int; zero or negative steps, or no positive user
            // ID, send nothing.
            int currentStep = (int) StepPrefs.getCurrentSteps(context);
            if (currentStep <= 0 || AppConfig.getUserId() <= 0) {
                return;
            }
            // The step count is passed as the task's single parameter.
            new PointsUpdateTask().execute(currentStep);
        }
    }

    class PointsUpdateTask extends AsyncTask<Integer, Integer, Integer> {
        @Override
        protected Integer doInBackground(Integer... params) {
            return updatePoints(params);
        }

        @Override
        protected void onPostExecute(Integer integer) {
            handlePointsResult(integer);
        }

        /**
         * Only the first parameter is sent; with none, null is returned and nothing is posted.
         */
        protected Integer updatePoints(Integer... params) {
            if (params != null && params.length >= 1) {
                return userStore.addStep(AppConfig.getUserId(), params[0]);
            }
            return null;
        }

        /**
         * Only passes the result on to the base onPostExecute; no view is updated.
         */
        protected void handlePointsResult(Integer returnedData) {
            super.onPostExecute(returnedData);

        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound views are null, which the getView() check in UserLoadTask and the
        // null check in refreshApproveStatus account for.
        unbinder.unbind();
    }
}
