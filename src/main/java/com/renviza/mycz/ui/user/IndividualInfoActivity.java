/*
 * Shows the signed-in member's profile as an eleven-row list and lets the user edit rows through
 * dialogs or other screens. refreshMenus builds one SetMenu per InfoItemType constant, in constant
 * order, from the cached UserInfo and local prefs, then attaches a new click listener and
 * MemberInfoAdapter, so a row's list position is also its constant's ordinal. Each edit callback
 * writes the new value into userInfo, saves it through MemberService, sets dataChanged and
 * rebuilds the list. Results from started screens may trigger a network reload of the user, and
 * finish reports any change back to the caller through a result code.
 */
package com.renviza.mycz.ui.user;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.renviza.base.AppConfig;
import com.renviza.base.MyBaseActivity;
import com.renviza.greendao.UserInfo;
import com.renviza.kdmsp.tool.LogHelper;
import com.renviza.kdmsp.tool.PhoneValidator;
import com.renviza.mycz.R;
import com.renviza.mycz.api.MemberService;
import com.renviza.mycz.callback.PositionCallback;
import com.renviza.mycz.dialog.AddressDialog;
import com.renviza.mycz.dialog.EmailEditDialog;
import com.renviza.mycz.dialog.IdCardDialog;
import com.renviza.mycz.dialog.LoadingDialog;
import com.renviza.mycz.dialog.NickNameDialog;
import com.renviza.mycz.dialog.SexDialog;
import com.renviza.mycz.dialog.UserNameDialog;
import com.renviza.mycz.model.SetMenu;
import com.renviza.mycz.prefs.AppPrefs;
import com.renviza.mycz.task.UserInfoTask;
import com.renviza.mycz.ui.GestureLockActivity;
import com.renviza.mycz.util.AuthUtils;
import com.renviza.mycz.util.LoginGuard;
import com.renviza.mycz.util.MenuRecordHelper;
import com.renviza.mycz.util.NetworkUtil;
import com.renviza.mycz.util.UrlBuilder;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

public class IndividualInfoActivity extends MyBaseActivity {
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.listView)
    ListView listView;
    /**
     * Row labels from the user_info string array, read at each InfoItemType ordinal, so the array
     * needs an entry for every constant, in the same order.
     */
    private String[] menuNames;
    private List<SetMenu> menus;

    /**
     * Fetched from MemberService on the first refreshMenus call and replaced only by a successful
     * reload; the edit callbacks change this object before saving it.
     */
    private UserInfo userInfo = null;
    private MemberService memberService;
    /**
     * Set by every saved edit or reload; finish turns it into a result code for the caller and
     * then resets it.
     */
    private boolean dataChanged = false;
    /**
     * Last position reported by an edit dialog; it stays -1 until a dialog reports one, and finish
     * sends it only when it is greater than zero.
     */
    private int resultPoint = -1;
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set and bound before super.onCreate, so the bound views already exist when
        // the base class's creation code runs.
        setContentView(R.layout.activity_individual_info);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void afterCreate() {
        txtTitle.setText("个人中心");

        menus = new ArrayList<>();
        menuNames = getResources().getStringArray(R.array.user_info);
        memberService = new MemberService(context);
        refreshMenus();

        // Usage is recorded only when the network check passes.
        if (NetworkUtil.isNetworkAvailable(context, false)) {
            MenuRecordHelper.record(context, 0, 1);
        }
    }
    // 定义菜单类型
    private enum InfoItemType {
        /**
         * Declaration order is the row order: UserName is position 0, IDCard 1, Nickname 4, Phone
         * 5 and Pswd 9, the positions bindMenu hard-codes for formatting and section headers.
         * Inserting or reordering constants shifts every later row, so the user_info array and
         * bindMenu must change with it.
         */
        UserName, IDCard, AuthType, AuthRealName, Nickname, Phone, Email, Sex, Area, Pswd, PswdGesture;
    }


    /**
     * 更新列表显示
     */
    private void refreshMenus() {
        try {
            // The user is fetched only once; later refreshes reuse the in-memory object that the
            // edit callbacks updated. If getCurrentUser yields null, the first getter call below
            // throws and the outer catch leaves the list empty.
            if (userInfo == null) {
                userInfo = memberService.getCurrentUser();
            }

            if (menus == null) {
                menus = new ArrayList<>();
            }

            // Cleared before rebuilding so that repeated refreshes do not append duplicate rows.
            menus.clear();
            int len = InfoItemType.values().length;
            InfoItemType type;
            for (int i = 0; i < len; i++) {
                type = InfoItemType.values()[i];
                SetMenu menu = new SetMenu();
                menu.setName(menuNames[i]);

                switch (type) {
                    case UserName:
                        if (TextUtils.isEmpty(userInfo.getUserName())) {
                            menu.setInfo("");
                        } else {
                            try {
                                // Stored names are URL-encoded; if decoding fails, only this row
                                // shows an empty value.
                                menu.setInfo(URLDecoder.decode(userInfo.getUserName(), "UTF-8"));
                            } catch (Exception ex) {
                                menu.setInfo("");
                            }
                        }
                        break;
                    case Nickname:
                        if (TextUtils.isEmpty(userInfo.getNickName())) {
                            menu.setInfo("");
                        } else {
                            try {
                                menu.setInfo(URLDecoder.decode(userInfo.getNickName(), "UTF-8"));
                            } catch (Exception ex) {
                                menu.setInfo("");
                            }
                        }
                        break;
                    case Sex:
                        menu.setInfo(memberService.genderText(context, userInfo.getSex()));
                        break;
                    case Area:
                        if (TextUtils.isEmpty(userInfo.getRegion())) {
                            menu.setInfo("");
                        } else {
                            // This decode has no local catch, so a failure goes to the outer
                            // handler, which ends the loop before the Area, Pswd and PswdGesture
                            // rows are added.
                            menu.setInfo(URLDecoder.decode(userInfo.getRegion(), "UTF-8"));
                        }
                        break;
                    case Phone:
                        if (TextUtils.isEmpty(userInfo.getPhoneNum())) {
                            menu.setInfo("");
                        } else {
                            menu.setInfo(userInfo.getPhoneNum());
                        }
                        break;
                    case Email:
                        // Shows 未设置 both when no email is stored and when the stored text fails
                        // PhoneValidator.isEmail, so text that fails the check is never displayed.
                        String email = "未设置";
                        if (!TextUtils.isEmpty(userInfo.getEmail())) {
                            if (PhoneValidator.isEmail(userInfo.getEmail())) {
                                email = userInfo.getEmail();
                            }
                        }
                        menu.setInfo(email);
                        break;
                    case IDCard:
                        if (TextUtils.isEmpty(userInfo.getIDCard())) {
                            menu.setInfo("");
                        } else {
                            menu.setInfo(userInfo.getIDCard());
                        }
                        break;
                    case Pswd:
                        menu.setInfo(getString(R.string.modify_pswd));
                        break;
                    case PswdGesture:
                        // The gesture row shows the none text when AppPrefs holds no gesture
                        // password and the modify text otherwise.
                        if (TextUtils.isEmpty(AppPrefs.getGesturePassword(
                                context))) {
                            menu.setInfo(getString(R.string.value_none));
                        } else {
                            menu.setInfo(getString(R.string.modify_pswd));
                        }
                        break;
                    case AuthType: {
                        menu.setInfo(AuthUtils.getAuthLevelText(context));
                    }
                    break;
                    case AuthRealName: {
                        menu.setInfo("实名认证");
                    }
                    break;
                }

                menus.add(menu);
            }
        } catch (Exception ex) {
            // An exception stops the building but still falls through to attach the listener and
            // adapter, so the list shows only the rows added before the failure.
            ex.printStackTrace();
        }

        // 点击事件
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The clicked position maps straight to the constant with that ordinal; AuthType
                // and Phone have no case, so tapping those rows does nothing.
                InfoItemType type = InfoItemType.values()[position];
                switch (type) {
                    case UserName:
                        editUserName(userInfo);
                        break;
                    case Nickname:
                        editNickName(userInfo);
                        break;
                    case Sex:
                        editSex();
                        break;
                    case Area:
                        editRegion(userInfo);
                        break;
                    case Email:
                        editEmail(userInfo);
                        break;
                    case IDCard:
                        editIdCard(userInfo);
                        break;
                    case Pswd:
                        startActivity(new Intent(context,
                                ChangePswdActivity.class));
                        break;
                    case PswdGesture:
                        Intent intent = new Intent();
                        intent.setClass(context,
                                GestureLockActivity.class);
                        // The gesture screen is started with type 1 and request code 1, but
                        // onActivityResult tells results apart by result code, not by request
                        // code.
                        intent.putExtra("type", 1);
                        startActivityForResult(intent, 1);

                        break;
                    // The real-name screen opens only after LoginGuard confirms a login;
                    // onActivityResult reloads the user when the real-name result code comes back.
                    case AuthRealName: {
                        //是否已登录
                        if (LoginGuard.checkLogin(context)) {
                            //跳到实名认证页面
                            startActivityForResult(new Intent(context, RealNameAutActivity.class), 10);
                        }
                    }
                    break;

                }
            }
        });

        MemberInfoAdapter adapter = new MemberInfoAdapter();
        listView.setAdapter(adapter);
    }


    private void editUserName(UserInfo userInfo) {
        // The user-name dialog opens only while getIsValid() is false; otherwise the tap does
        // nothing.
        if (!this.userInfo.getIsValid()) {
            UserNameDialog userNameDialog = new UserNameDialog(context, this.userInfo);
            userNameDialog.show();
            // The listener is attached after show and fires when the dialog reports a value; a
            // null value leaves the stored name untouched.
            userNameDialog.setListener(new PositionCallback() {
                @Override
                public void onItem(Object obj, int position) {
                    if (obj != null) {
                        IndividualInfoActivity.this.userInfo.setUserName(String.valueOf(obj));
                        memberService.saveUserInfo(IndividualInfoActivity.this.userInfo);
                        dataChanged = true;
                        refreshMenus();
                    }
                }
            });
        }
    }


    /**
     * 编辑昵称
     */
    private void editNickName(UserInfo userInfo) {
        NickNameDialog nickNameDialog = new NickNameDialog(context, this.userInfo);
        nickNameDialog.show();
        nickNameDialog.setListener(new PositionCallback() {
            @Override
            public void onItem(Object obj, int position) {
                if (obj != null) {
                    IndividualInfoActivity.this.userInfo.setNickName(String.valueOf(obj));
                    memberService.saveUserInfo(IndividualInfoActivity.this.userInfo);
                    //用户信息已更改
                    dataChanged = true;
                    refreshMenus();
                }
            }
        });
    }


    /**
     * 编辑地区
     */
    private void editRegion(UserInfo userInfo) {
        try {
            // AddressDialog's constructor may throw UnsupportedEncodingException; it is caught
            // below, and then no dialog is shown.
            final AddressDialog addressDialog = new AddressDialog(context, userInfo, memberService);
            addressDialog.show();
            addressDialog.setListener(new PositionCallback() {
                @Override
                public void onItem(Object obj, int position) {
                    if (obj != null) {
                        IndividualInfoActivity.this.userInfo.setRegion(String.valueOf(obj));
                        memberService.saveUserInfo(IndividualInfoActivity.this.userInfo);
                        //用户信息已更改
                        dataChanged = true;
                        // The dialog's position is kept as resultPoint, which finish may send back
                        // as the point extra.
                        resultPoint = position;
                        refreshMenus();
                    }
                }
            });
            addressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    addressDialog.initWindow();
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * 编辑性别
     */
    private void editSex() {
        SexDialog sexDialog = new SexDialog(context, userInfo, memberService);
        sexDialog.show();
        sexDialog.setListener(new PositionCallback() {
            @Override
            public void onItem(Object obj, int position) {
                try {
                    // The dialog's value is parsed as an int. A null value turns into the text
                    // null, fails the parse and is caught, and negative numbers are ignored, so
                    // only values of 0 or more are saved. For example, "1" stores sex 1, and the
                    // Sex row is then redrawn through genderText.
                    int sex = Integer.valueOf(String.valueOf(obj));
                    if (sex >= 0) {
                        IndividualInfoActivity.this.userInfo.setSex(sex);
                        memberService.saveUserInfo(IndividualInfoActivity.this.userInfo);
                        //用户信息已更改
                        dataChanged = true;
                        resultPoint = position;
                        refreshMenus();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * 编辑身份证号码
     */
    private void editIdCard(UserInfo userInfo) {
        // Same gate as the user name: the ID-card dialog opens only while getIsValid() is false.
        if (!this.userInfo.getIsValid()) {
            IdCardDialog idCardDialog = new IdCardDialog(context, userInfo);
            idCardDialog.show();
            idCardDialog.setListener(new PositionCallback() {
                @Override
                public void onItem(Object obj, int position) {
                    IndividualInfoActivity.this.userInfo.setIDCard(String.valueOf(obj));
                    memberService.saveUserInfo(IndividualInfoActivity.this.userInfo);
                    //用户信息已更改
                    dataChanged = true;
                    resultPoint = position;
                    refreshMenus();
                }
            });

        }
    }

    /**
     * 编辑邮箱
     */
    private void editEmail(UserInfo userInfo) {
        EmailEditDialog emailDialog = new EmailEditDialog(context, userInfo);
        emailDialog.show();
        emailDialog.setListener(new PositionCallback() {
            @Override
            public void onItem(Object obj, int position) {
                IndividualInfoActivity.this.userInfo.setEmail(String.valueOf(obj));
                memberService.saveUserInfo(IndividualInfoActivity.this.userInfo);
                //用户信息已更改
                dataChanged = true;
                resultPoint = position;
                refreshMenus();
            }
        });
    }


    /**
     * Bound to btn_return by IndividualInfoActivity_ViewBinding; closing goes through the
     * overridden finish, which reports changes.
     */
    @OnClick({R.id.btn_return})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_return:
                finish();
                break;
            default:
                break;
        }
    }


    /**
     * Fetches the user again through UserInfoTask only when a network is available; offline it
     * does nothing and does not show the loading dialog.
     */
    private void reloadUserInfo() {
        LogHelper.debug("刷新用户信息");
        if (NetworkUtil.isNetworkAvailable(context, false)) {
            showLoading();
            UserInfoTask userInfoTask = new UserInfoTask(context, memberService) {
                @Override
                public void onSuccess(UserInfo userInfo) {
                    hideLoading();
                    if (userInfo != null) {
                        IndividualInfoActivity.this.userInfo = userInfo;
                        memberService.saveUserInfo(userInfo);
                        dataChanged = true;
                        //刷新信息
                        refreshMenus();
                    }
                }
            };
            userInfoTask.execute();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The gesture result code only redraws the list, so the gesture row reflects the new
        // AppPrefs value.
        if (resultCode == AppConfig.getGestureSetResultCode()) {
            refreshMenus();
        } else if (resultCode == 100001) {
            if (data != null && data.hasExtra("DataStr")) {
                String dataStr = data.getStringExtra("DataStr");
                if (!TextUtils.isEmpty(dataStr) && dataStr.startsWith("{") && dataStr.endsWith("}")) {
                    JSONObject jsonObject = JSON.parseObject(dataStr);
                    if (jsonObject.containsKey("Success") && jsonObject.getBoolean("Success")) {
                        reloadUserInfo();
                    }
                }
            }
        } else if (resultCode == AppConfig.getRealNameResultCode()) {
            //认证成功，则返回刷新用户信息
            LogHelper.debug("认证成功，则返回刷新用户信息");
            // dataChanged is set before the reload, so the caller is told of a change even if the
            // network check skips the reload.
            dataChanged = true;
            reloadUserInfo();
        }
    }


    private void showLoading() {
        // The dialog is created once and reused, and the isShowing check stops repeated calls from
        // showing it twice.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(context);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    private void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void finish() {
        // A result is set only when something changed, and the flag is reset so the change is
        // reported once. The point extra is added only when resultPoint is above zero: after the
        // sex dialog reports position 2 the caller gets point 2, but a reported 0 or the initial
        // -1 sends the result code alone.
        if (dataChanged) {
            dataChanged = false;
            if (resultPoint > 0) {
                Intent intent = new Intent();
                intent.putExtra("point", resultPoint);
                setResult(AppConfig.getInfoChangedResultCode(), intent);
            } else {
                setResult(AppConfig.getInfoChangedResultCode());
            }
        }
        super.finish();
    }


    /**
     * Reads the outer menus list directly, so it shows whatever refreshMenus last built; row ids
     * are simply the positions.
     */
    public class MemberInfoAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return menus.size();
        }

        @Override
        public Object getItem(int position) {
            return menus.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            ViewHolder holder;
            // Rows are recycled: a new row is inflated and tagged with a ViewHolder only when no
            // view is passed in, and otherwise the tagged holder is reused.
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.item_list_member_info, null);
                holder = new ViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            SetMenu menu = menus.get(position);
            if (menu != null) {
                holder.bindMenu(menu, position);
            }
            return view;
        }


        /**
         * Holds one row's views, which are bound by ButterKnife through the matching _ViewBinding
         * class.
         */
        class ViewHolder {
            @BindView(R.id.member_info_title)
            TextView memberInfoTitle;
            @BindView(R.id.member_info_verified_status)
            ImageView memberInfoVerifiedStatus;
            @BindView(R.id.member_info_title_layout)
            LinearLayout memberInfoTitleLayout;
            @BindView(R.id.info_txt_option)
            TextView infoTxtOption;
            @BindView(R.id.info_txt_value)
            TextView infoTxtValue;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }


            public void bindMenu(SetMenu menu, int position) {
                infoTxtOption.setText(menu.getName());
                // Value formatting depends on position: 0 (user name) and 1 (ID card) have their
                // own UrlBuilder formatters, 4 (nickname) and 5 (phone) go through formatText, and
                // every other row shows the raw info text.
                switch (position) {
                    case 0:
                        infoTxtValue.setText(UrlBuilder.formatUserName(menu.getInfo()));
                        break;
                    case 1:
                        infoTxtValue.setText(UrlBuilder.formatIdCard(menu.getInfo()));
                        break;
                    case 4:
                        infoTxtValue.setText(UrlBuilder.formatText(menu.getInfo()));
                        break;
                    case 5:
                        infoTxtValue.setText(UrlBuilder.formatText(menu.getInfo()));
                        break;
                    default:
                        infoTxtValue.setText(menu.getInfo());
                        break;
                }

                //设置标题
                switch (position) {
                    // Positions 0, 4 and 9 start the sections 实名信息, 基础资料 and 密码管理. Every other
                    // position hides the header explicitly, because a recycled row may still have
                    // it visible. Only the first section shows the verified icon, which is chosen
                    // from userInfo.getIsValid().
                    case 0:
                        memberInfoTitleLayout.setVisibility(View.VISIBLE);
                        memberInfoTitle.setText("实名信息");
                        //实名认证状态
                        memberInfoVerifiedStatus.setVisibility(View.VISIBLE);
                        if (userInfo != null && userInfo.getIsValid()) {
                            memberInfoVerifiedStatus.setImageResource(R.mipmap.icon_verified_ok);
                        } else {
                            memberInfoVerifiedStatus.setImageResource(R.mipmap.icon_verified_default);
                        }
                        break;
                    case 1:
                        memberInfoTitleLayout.setVisibility(View.GONE);
                        break;
                    case 4:
                        memberInfoTitleLayout.setVisibility(View.VISIBLE);
                        memberInfoTitle.setText("基础资料");
                        memberInfoVerifiedStatus.setVisibility(View.GONE);
                        break;
                    case 9:
                        memberInfoTitleLayout.setVisibility(View.VISIBLE);
                        memberInfoTitle.setText("密码管理");
                        memberInfoVerifiedStatus.setVisibility(View.GONE);
                        break;
                    default:
                        memberInfoTitleLayout.setVisibility(View.GONE);
                        break;
                }
            }
        }


    }

}
