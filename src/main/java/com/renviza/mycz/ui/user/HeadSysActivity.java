/*
 * Shows the current user's avatar and a grid of system avatars read from a local store through
 * HeadPicApi, and refreshes that store from the server when the network is up. onCreate sets the
 * layout and binds views before super.onCreate, then loads the user and starts the sync.
 * loadUserInfo relies on userDao, which only initData sets. Tapping a grid cell previews that
 * avatar, and confirming saves it through SwitchHeadPicTask. Tapping the avatar opens HeadActivity
 * so a photo can be uploaded instead. headChanged records either kind of change so that finish()
 * reports it.
 */
package com.renviza.mycz.ui.user;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renviza.base.AppConfig;
import com.renviza.base.MyBaseActivity;
import com.renviza.greendao.HeadPic;
import com.renviza.greendao.UserInfo;
import com.renviza.kdmsp.tool.LogHelper;
import com.renviza.kdmsp.tool.ToastUtil;
import com.renviza.mycz.R;
import com.renviza.mycz.adapter.HeadPicAdapter;
import com.renviza.mycz.api.HeadPicApi;
import com.renviza.mycz.api.MemberService;
import com.renviza.mycz.dialog.LoadingDialog;
import com.renviza.mycz.imageloader.ImageLoader;
import com.renviza.mycz.imageloader.ImageLoaderFactory;
import com.renviza.mycz.prefs.StatePrefs;
import com.renviza.mycz.util.AvatarLoader;
import com.renviza.mycz.util.LoginGuard;
import com.renviza.mycz.util.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets a logged-in user pick a system avatar from a grid and save it. After a successful switch,
 * finish() sets AppConfig.getHeadChangedResultCode() as the result.
 */
public class HeadSysActivity extends MyBaseActivity {

    @BindView(R.id.head_sys_gv)
    GridView headSysGv;
    @BindView(R.id.head_sys_txt_tip)
    TextView headSysTxtTip;
    @BindView(R.id.individual_center_login)
    ImageView individualCenterLogin;
    @BindView(R.id.individual_center_img_no_head)
    ImageView individualCenterImgNoHeadPic;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.layout_btns)
    LinearLayout layoutBtns;

    private HeadPicAdapter headPicAdapter;
    private List<HeadPic> headPics;
    private MemberService userDao;
    private UserInfo userInfo;
    private HeadPicApi headPicDao;
    /**
     * Set to the full screen width and handed to the adapter with the list.
     */
    private int itemWidth;
    /**
     * Set after a successful switch or a returned upload; finish() reads it to decide the result
     * code.
     */
    protected boolean headChanged = false;
    protected LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_head_sys);
        // Bind butter knife.
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        loadUserInfo();
        syncHeadPics();
        // Clears the saved head-update flag each time this screen is created.
        StatePrefs.saveHeadUpdate(context, false);
    }

    /**
     * Only the first page of up to 100 avatars is ever loaded, because loadHeadPics always resets
     * pageIndex to 0.
     */
    private final int pageSize = 100;
    private int pageIndex = 0;
    /**
     * Filled by loadHeadPics from countActiveHeadPics; syncHeadPics shows the offline tip only
     * while this is still 0.
     */
    private int totalCount = 0;
    private ImageLoader imageLoader;

    @Override
    protected void initData() {
        txtTitle.setText(getString(R.string.head_sys_title));
        headPicDao = new HeadPicApi(context);
        userDao = new MemberService(context);
        if (headPics == null) {
            headPics = new ArrayList<>();
        }
        pageIndex = 0;
        // -1 means nothing is selected, and confirmSwitch does nothing until a cell is tapped.
        selectedIndex = -1;
        itemWidth = AppConfig.getScreenWidth(context);
        loadingDialog = new LoadingDialog(context);
        imageLoader = ImageLoaderFactory.getInstance();
        loadHeadPics();
    }

    @SuppressWarnings("ConstantConditions")
    private void loadUserInfo() {
        // When the user is not logged in, userInfo stays null, and grid taps and confirm then only
        // log or do nothing.
        if (LoginGuard.checkLoginWithPrompt(context, true)) {
            userInfo = userDao.getCurrentUser();
            if (userInfo != null) {
                currentPicId = userInfo.getPic();
                // Normalised to "" so the equals() call in the item click never runs on null.
                if (TextUtils.isEmpty(currentPicId)) {
                    currentPicId = "";
                }
                showUserHead();
            }
        }
    }

    private void loadHeadPics() {
        // selectedIndex is not reset here, so after a reload caused by a sync it still points by
        // position into the new list.
        headPics.clear();
        pageIndex = 0;
        headPics = headPicDao.queryHeadPics(pageIndex, pageSize);
        //setData
        headPicAdapter = new HeadPicAdapter(context, headPics, itemWidth);
        headSysGv.setAdapter(headPicAdapter);
        totalCount = headPicDao.countActiveHeadPics();
    }

    private void showUserHead() {
        // newHead wins over pic when both are set; with neither set, the launcher icon and the
        // no-head marker are shown instead.
        if (TextUtils.isEmpty(userInfo.getNewHead())
                && TextUtils.isEmpty(userInfo.getPic())) {
            individualCenterLogin.setImageResource(R.mipmap.ic_launcher_round);
            individualCenterImgNoHeadPic.setVisibility(View.VISIBLE);
        } else {
            AvatarLoader.loadAvatar(this,
                    TextUtils.isEmpty(userInfo.getNewHead()) ? userInfo.getPic()
                            : userInfo.getNewHead(),
                    headPicDao, imageLoader, individualCenterLogin);

            individualCenterImgNoHeadPic.setVisibility(View.GONE);
        }
    }

    @Override
    protected void setListeners() {
        headSysGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (userInfo == null) {
                    LogHelper.debug("用户信息有误,或未登录");
                } else {
                    // Ignores a tap on a position the current list does not hold.
                    if (headPics.size() > position) {
                        selectItem(position);
                        HeadPic headPic = headPics.get(position);
                        if (headPic != null) {
                            // Previews the tapped avatar in the top image before anything is
                            // saved, using its id as a string key.
                            AvatarLoader.loadAvatar(context, headPic.getId() + "", headPicDao, imageLoader, individualCenterLogin);
                            // Example: with currentPicId "5", tapping the avatar with id 5
                            // matches, so the buttons are hidden; any other id shows them.
                            if (currentPicId.equals(String.valueOf(headPic.getId()))) {
                                headSysTxtTip.setText(getString(R.string.click_head));
                                layoutBtns.setVisibility(View.GONE);
                            } else {
                                headSysTxtTip.setText("确定切换？");
                                layoutBtns.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            }
        });
    }

    private int selectedIndex = -1;

    public void selectItem(int position) {
        if (position >= 0) {
            // A repeat tap on the already selected cell skips the adapter refresh.
            if (selectedIndex != position) {
                try {
                    this.selectedIndex = position;
                    if (headPicAdapter != null) {
                        headPicAdapter.setSelectedPosition(selectedIndex);
                    }
                    headPicAdapter.setData(headPics);
                } catch (Exception e) {
                    LogHelper.debug("切换出错");
                }
            }
        }
    }

    /**
     * Each failed check returns quietly, and only the index and data checks log. userInfo is
     * changed in memory before the request is sent, and onSwitchFinished stores it only on
     * success.
     */
    private void confirmSwitch() {
        if (NetworkUtil.isNetworkAvailable(context, true)) {
            if (selectedIndex >= 0) {
                if (userInfo != null) {
                    if (headPics != null && headPics.size() > selectedIndex) {
                        HeadPic headPic = headPics.get(selectedIndex);
                        // Ids of 0 or below are rejected as bad data.
                        if (headPic != null && headPic.getId() > 0) {
                            showLoading();
                            userInfo.setPic(headPic.getId() + "");
                            userInfo.setNewHead("");
                            new SwitchHeadPicTask().execute();
                        } else {
                            LogHelper.debug("数据有误");
                        }
                    } else {
                        LogHelper.debug("索引有误");
                    }
                }
            }
        }
    }

    /**
     * modifyInfo runs on a worker thread, and its code is handled by onSwitchFinished on the UI
     * thread.
     */
    class SwitchHeadPicTask extends AsyncTask<Void, String, Integer> {
        SwitchHeadPicTask() {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Integer doInBackground(Void... params) {
            return doSwitch();
        }

        @Override
        protected void onPostExecute(Integer code) {
            onSwitchFinished(code);
            super.onPostExecute(code);
        }

        protected Integer doSwitch() {
            return userDao.modifyInfo(userInfo);
        }

        protected void onSwitchFinished(Integer code) {
            // A code of 0 or above is a success: the user is stored, the header is redrawn and the
            // screen closes with the changed result. A negative code shows the failure toast and
            // leaves the screen open.
            if (code >= 0) {
                layoutBtns.setVisibility(View.GONE);
                headSysTxtTip.setText(getString(R.string.click_head));
                userDao.saveUserInfo(userInfo);
                showUserHead();
                headChanged = true;
                finish();
            } else {
                layoutBtns.setVisibility(View.GONE);
                headSysTxtTip.setText(getString(R.string.click_head));
                ToastUtil.show(context, "切换失败", Toast.LENGTH_SHORT);
            }
            // Also runs after finish() on success, so the dialog is dismissed while the activity
            // closes.
            hideLoading();
        }
    }

    protected void showLoading() {
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    protected void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The login screen reports back through resultCode equal to getLoginResultCode(). The user
        // is reloaded if logged in; otherwise this screen closes.
        if (resultCode == AppConfig.getLoginResultCode()) {
            //登陆
            if (AppConfig.isLoggedIn()) {
                //已登录
                loadUserInfo();
            } else {
                //未登录
                finish();
            }
        } else if (resultCode == AppConfig.getHeadChangedResultCode()) {
            switch (requestCode) {
                // Request 3 is the album (HeadActivity reports 2014 after the upload). The upload
                // logged in again, which stored the user anew with its new head; the change is
                // passed on as a switch is.
                case 3:
                    userInfo = userDao.getCurrentUser();
                    showUserHead();
                    headChanged = true;
                    break;
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 同步头像列表
     */
    private void syncHeadPics() {
        // When offline, the tip is shown only if no avatars have been counted locally.
        if (NetworkUtil.isNetworkAvailable(this, false)) {
            new SyncHeadPicsTask().execute();
        } else {
            if (totalCount == 0) {
                ToastUtil.show(context, R.string.nonet_tip, Toast.LENGTH_SHORT);
            }
        }
    }

    class SyncHeadPicsTask extends AsyncTask<Void, Integer, Integer> {
        SyncHeadPicsTask() {
        }

        @Override
        protected Integer doInBackground(Void... params) {
            return syncInBackground();
        }

        @Override
        protected void onPostExecute(Integer count) {
            onSyncFinished(count);
            super.onPostExecute(count);
        }

        protected Integer syncInBackground() {
            return headPicDao.syncAllHeadPics();
        }

        protected void onSyncFinished(Integer count) {
            // A count above zero reloads the grid from the store; zero or less keeps the current
            // list.
            if (count > 0) {
                loadHeadPics();
            }
        }
    }

    @OnClick({R.id.btn_return, R.id.head_sys_btn_ok, R.id.head_sys_btn_cancel,
            R.id.individual_center_img_no_head, R.id.individual_center_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.head_sys_btn_ok:
                confirmSwitch();
                break;
            case R.id.head_sys_btn_cancel:
                finish();
                break;
            case R.id.btn_return:
                finish();
                break;
            case R.id.individual_center_img_no_head:
            // Both avatar views share this case, so a tap on the picture or on the no-head marker
            // opens the photo flow.
            case R.id.individual_center_login:
                // 从相册选择一张图片，裁剪后上传为头像
                Intent intent = new Intent(context, HeadActivity.class);
                intent.putExtra("MAX_NUM", 1);
                // Request code 3 is the case onActivityResult handles for a returned upload.
                startActivityForResult(intent, 3);
                break;
        }
    }

    @Override
    public void finish() {
        // Without a change, the result is left as it was.
        if (headChanged) {
            setResult(AppConfig.getHeadChangedResultCode());
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the adapter's cache and the loader's memory cache when the screen is destroyed.
        if (headPicAdapter != null) {
            headPicAdapter.clearCache();
        }
        imageLoader.clearMemory(context);
    }

    /**
     * The id of the user's current picture as a string, or "" when there is none.
     */
    private String currentPicId = "";
}
