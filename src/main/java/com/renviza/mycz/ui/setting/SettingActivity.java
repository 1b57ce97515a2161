/*
 * Runs the settings screen: a list of six fixed menu rows built from the SettingMenuItem enum, a
 * return button, and a logout button shown only while logged in. loadMenus turns each enum
 * constant into a SetMenu that SysSettingItemAdapter displays. The item click listener maps the
 * clicked position back to the same constant to open cache clearing, feedback, sharing, the market
 * page, the update check or the about page. The update check runs VersionCheckTask, which posts
 * its outcome to SettingHandler; the handler passes it to handleResult, which hides the progress
 * dialog and shows a toast or the new version dialog. Results from the login and register screens
 * adjust the exit button or close this screen.
 */
package com.renviza.mycz.ui.setting;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renviza.base.AppConfig;
import com.renviza.base.MyBaseActivity;
import com.renviza.mycz.R;
import com.renviza.mycz.dialog.LoadingDialog;
import com.renviza.mycz.dialog.ShareDialog;
import com.renviza.mycz.model.SetMenu;
import com.renviza.mycz.prefs.LoginPrefs;
import com.renviza.mycz.ui.user.LoginActivity;
import com.renviza.mycz.util.AppUtils;
import com.renviza.mycz.util.NetworkUtil;
import com.renviza.mycz.util.version.NewVersionDialog;
import com.renviza.mycz.util.version.UpdateApkInfo;
import com.renviza.mycz.util.version.VersionCheckTask;
import com.renviza.kdmsp.tool.ToastUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class SettingActivity extends MyBaseActivity {

    /**
     * Filled by loadMenus in enum declaration order. The adapter reads it directly, and
     * onItemClick relies on a row's index equalling the SettingMenuItem ordinal.
     */
    private List<SetMenu> menuItems;

    @BindView(R.id.txt_title)
    TextView txtTitle;

    @BindView(R.id.listView)
    ListView listView;

    @BindView(R.id.btn_exit)
    TextView btnExit;

    /**
     * Created lazily on the first update check and reused afterwards. While it is null,
     * showProgress and hideProgress do nothing.
     */
    private LoadingDialog progressDialog;

    /**
     * Message codes between the update check and handleResult. msgNoUpdate means no update.
     * msgUpdate carries an UpdateApkInfo in obj.
     */
    private final int msgNoUpdate = 1;
    private final int msgUpdate = 2;

    private SysSettingItemAdapter menuAdapter;

    /**
     * UI处理Handler
     */
    private SettingHandler messageHandler = new SettingHandler(this);

    @OnClick({R.id.btn_return, R.id.btn_exit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_return:
                finish();
                break;
            case R.id.btn_exit:// 注销
                // Logging out acts only while logged in; otherwise the exit click does nothing.
                if (AppConfig.isLoggedIn()) {
                    AppConfig.setLoggedIn(false);

                    // The stored user name, credentials[0], is written back with an empty
                    // password, so the saved name stays and the saved password is emptied.
                    String[] credentials = LoginPrefs.getCredentials(context);

                    LoginPrefs.saveLogin(context, credentials[0], "");// 清空密码

                    Intent intent = new Intent(context, LoginActivity.class);
                    Bundle bundle = new Bundle();
                    // Marks this launch of LoginActivity with a boolean extra keyed by
                    // SettingActivity's class name.
                    bundle.putBoolean(SettingActivity.class.getName(), true);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 10);

                    // finish runs right after the login screen is started, and it reports the
                    // setting result code to this screen's own caller.
                    finish();
                }
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        // The bound fields are set before the base class's onCreate runs.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {

        // 设置页面标题
        txtTitle.setText(this.getString(R.string.menu_set));

        // The exit button shows only while logged in. onActivityResult syncs it again after a
        // getLoginResultCode result.
        if (!AppConfig.isLoggedIn()) {
            btnExit.setVisibility(View.GONE);
        }

        menuItems = new ArrayList<SetMenu>();

        // 刷新数据
        loadMenus();
    }

    /**
     * Declaration order fixes both the row order in the list and the position-to-action mapping in
     * onItemClick. Each constant pairs a title string resource with a subtitle string resource.
     */
    private enum SettingMenuItem {

        Cache(R.string.systen_menu_cache_title, R.string.systen_menu_cache_title2),
        FeedBack(R.string.feedback, R.string.feedback_2),
        Share_App(R.string.systen_menu_share_app, R.string.systen_menu_share_app2),
        Scoring(R.string.systen_menu_scoring_title, R.string.systen_menu_scoring_title2),
        Update(R.string.systen_menu_update_title, R.string.systen_menu_update_title2),
        AboutUs(R.string.systen_menu_about_title, R.string.systen_menu_about_title2);

        private int titleRes;
        private int infoRes;

        private SettingMenuItem(int titleRes, int infoRes) {
            this.titleRes = titleRes;
            this.infoRes = infoRes;
        }

        private int getTitleRes() {
            return this.titleRes;
        }

        private int getInfoRes() {
            return this.infoRes;
        }
    }

    /**
     * 加载菜单
     */
    private void loadMenus() {

        if (menuItems == null)
            menuItems = new ArrayList<SetMenu>();
        else
            menuItems.clear();

        // One SetMenu is added per constant, so the list has exactly as many rows as the enum has
        // constants.
        for (SettingMenuItem item : SettingMenuItem.values()) {
            SetMenu menu = new SetMenu();

            menu.setName(getString(item.getTitleRes()));
            menu.setInfo(getString(item.getInfoRes()));

            switch (item) {
                case Update: {
                    // For the Update row, the subtitle resource is used as a format string whose
                    // one argument is the version name prefixed by V; a version name of 2.3 gives
                    // the argument V2.3. This replaces the plain subtitle set just above. The case
                    // has no break, but it is the last one, so nothing else runs.
                    menu.setInfo(String.format(getString(item.getInfoRes()), "V" + AppUtils.getVersionName(context)));
                }

            }

            menuItems.add(menu);
        }

        // A new adapter is made on every load. It reads menuItems directly rather than keeping its
        // own copy.
        menuAdapter = new SysSettingItemAdapter();

        // 设置菜单事件
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                // Works because row positions follow the enum ordinals; for example, position 4
                // maps to Update and starts the update check.
                SettingMenuItem item = SettingMenuItem.values()[position];
                Intent intent = null;

                switch (item) {
                    case Update: {// 检查更新
                        checkForUpdate();
                        break;
                    }
                    case Cache: {// 清除缓存
                        intent = new Intent(context, ClearCacheActivity.class);
                        startActivity(intent);
                        break;
                    }
                    case FeedBack: {// 意见反馈
                        intent = new Intent(context, FeedBackActivity.class);
                        startActivity(intent);
                        break;
                    }
                    case Share_App: {// APP分享
                        ShareDialog dialog = new ShareDialog(context);
                        dialog.setCancelable(true);
                        dialog.setCanceledOnTouchOutside(true);
                        dialog.show();
                        break;
                    }
                    case Scoring: {// 打分按钮
                        try {
                            // The market URI opens the store entry for this package. If no app can
                            // handle it, startActivity throws, and the catch shows a toast
                            // instead.
                            Uri uri = Uri.parse("market://details?id=" + getPackageName());
                            Intent marketIntent = new Intent(Intent.ACTION_VIEW, uri);
                            marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(marketIntent);

                        } catch (Exception e) {
                            // 没有安装市场
                            ToastUtil.show(SettingActivity.this, "没有找到应用商店。", Toast.LENGTH_LONG);
                        }

                        break;
                    }
                    case AboutUs: {
                        intent = new Intent(context, AboutUsActivity.class);
                        startActivity(intent);
                        break;
                    }

                }
            }
        });
        listView.setAdapter(menuAdapter);
    }

    @Override
    public void finish() {
        setResult(AppConfig.getSettingResultCode());// 在方法前面运行
        super.finish();
    }

    private void showProgress() {
        // Guards against showing the dialog twice and against a dialog that has not been created
        // yet.
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    private void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * 检查更新
     */
    private void checkForUpdate() {

        // When the network check fails, no task starts and no dialog is shown.
        if (NetworkUtil.checkNetwork(this, true)) {
            if (progressDialog == null) {
                progressDialog = new LoadingDialog(context);
                // The dialog cannot be cancelled by the back key or an outside touch, so it stays
                // up until handleResult hides it.
                progressDialog.setCancelable(false);
                progressDialog.setCanceledOnTouchOutside(false);
            }
            showProgress();

            new VersionCheckTask(context) {

                @Override
                public void onUpdateResult(UpdateApkInfo result) {
                    // A null result and an empty update URL both count as no update; only a
                    // non-empty URL leads to the update dialog.
                    if (result == null || TextUtils.isEmpty(result.getUpdateUrl())) {
                        messageHandler.sendEmptyMessage(msgNoUpdate);// 不更新
                    } else {
                        Message message = new Message();
                        message.what = msgUpdate;
                        message.obj = result;// 更新
                        messageHandler.sendMessage(message);
                    }
                }

            }.execute();

        }

    }

    /**
     * 处理更新信息
     *
     * @param msg
     */
    private void handleResult(Message msg) {
        // Both known codes hide the progress dialog first. Any other code is ignored and leaves
        // the dialog showing.
        switch (msg.what) {
            case msgNoUpdate:// 不更新
                hideProgress();
                ToastUtil.show(context, R.string.most_new_version, Toast.LENGTH_SHORT);
                break;
            case msgUpdate:// 更新
                hideProgress();
                if (msg.obj != null) {
                    // An update message whose obj is missing or is not an UpdateApkInfo only
                    // closes the progress dialog, with no notice.
                    if (msg.obj instanceof UpdateApkInfo) {
                        UpdateApkInfo info = (UpdateApkInfo) msg.obj;
                        NewVersionDialog.start(this, info);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A register result closes settings only when its extras carry the finish key and the user
        // is logged in at that point.
        if (resultCode == AppConfig.getRegisterResultCode()) {

            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    if (bundle.containsKey(AppConfig.getFinishKey())) {

                        boolean toInfo = bundle.getBoolean(AppConfig.getFinishKey());
                        if (AppConfig.isLoggedIn()) {
                            Intent intent = new Intent();

                            if (toInfo) {
                                bundle = new Bundle();
                                bundle.putBoolean("to_info", true);
                                intent.putExtras(bundle);
                            }

                            finish();
                        }
                    }
                }
            }
        } else if (resultCode == AppConfig.getLoginResultCode()) {
            // After the login screen returns, the exit button is synced to the current login
            // state, the same check initViews makes.
            if (AppConfig.isLoggedIn()) {
                btnExit.setVisibility(View.VISIBLE);
            } else {
                btnExit.setVisibility(View.GONE);
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        switch (requestCode) {
            // Request 101 opens the cache screen only when the first grant result is granted;
            // otherwise a toast reports that the permission is missing.
            case 101:
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(context, ClearCacheActivity.class);
                    startActivity(intent);
                } else {
                    ToastUtil.show(context, "没有系统权限", Toast.LENGTH_SHORT);
                }
                break;
        }

    }

    public class SysSettingItemAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The row count follows menuItems, so the list shows whatever the latest loadMenus
            // built.
            return menuItems.size();
        }

        @Override
        public Object getItem(int position) {
            return menuItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, since the enum fixes the row order.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A row is inflated only when no recycled view is offered. The holder is kept in the
            // view's tag, so recycled rows skip the view lookups.
            if (convertView == null) {
                // With a null parent, the layout params of the item layout's root are not applied
                // against the list.
                convertView = LayoutInflater.from(context).inflate(R.layout.list_item_go, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else
                holder = (ViewHolder) convertView.getTag();

            SetMenu menu = menuItems.get(position);
            // When a menu entry is null, the row keeps whatever text its recycled view already
            // had.
            if (menu != null) {
                holder.bind(menu);
            }
            return convertView;
        }

        /**
         * 缓存控件
         *
         */
        class ViewHolder {
            @BindView(R.id.list_item_switch_txt_title)
            TextView listItemSwitchTxtTitle;
            @BindView(R.id.list_item_switch_txt_title2)
            TextView listItemSwitchTxtTitle2;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }

            public void bind(SetMenu item) {
                listItemSwitchTxtTitle.setText(item.getName());
                listItemSwitchTxtTitle2.setText(item.getInfo());
            }
        }
    }

    private static class SettingHandler extends Handler {

        SettingActivity activity = null;
        private WeakReference<Object> activityRef;

        public SettingHandler(SettingActivity activity) {
            activityRef = new WeakReference<Object>(activity);
            this.activity = (SettingActivity) activityRef.get();
        }

        @Override
        public void handleMessage(Message msg) {
            // A message is passed on only when both the message and the activity reference are
            // present.
            if (msg != null && activity != null) {
                activity.handleResult(msg);
                super.handleMessage(msg);
            }
        }
    }

}
