/*
 * Drives the login screen, where the user logs in with a phone number and password, with a phone
 * number and an SMS code, or through QQ or WeChat. On success it sets the login result code,
 * notifies EventManager if AppConfig reports a login, optionally starts a named activity, and
 * finishes. Background work reports back by posting integer codes to a LoginHandler, which passes
 * them to dispatchMessage. Codes 1, 2 and 3 mean success, failure and an empty result, while -9
 * and -8 drive the resend countdown. isPasswordMode, flipped by the mode link, decides which input
 * layout is shown and which login path the login button takes.
 */
package com.renviza.mycz.ui.user;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.renviza.base.AppConfig;
import com.renviza.base.MyBaseActivity;
import com.renviza.kdmsp.tool.LogHelper;
import com.renviza.kdmsp.tool.PhoneValidator;
import com.renviza.kdmsp.tool.ToastUtil;
import com.renviza.mycz.R;
import com.renviza.mycz.api.MemberService;
import com.renviza.mycz.callback.ActionCallback;
import com.renviza.mycz.callback.SelectionCallback;
import com.renviza.mycz.dialog.ConfirmDialog;
import com.renviza.mycz.dialog.LoadingDialog;
import com.renviza.mycz.prefs.LoginPrefs;
import com.renviza.mycz.task.SwitchUserTask;
import com.renviza.mycz.ui.MainActivity;
import com.renviza.mycz.util.LoginApi;
import com.renviza.mycz.util.LoginGuard;
import com.renviza.mycz.util.NetworkUtil;
import com.renviza.mycz.util.StatusBarUtil;
import com.renviza.mycz.web.EventManager;

import java.lang.ref.WeakReference;

/**
 * Login screen offering password login, SMS code login and QQ or WeChat login. Background results
 * come back through handler as message codes, which dispatchMessage handles.
 */
public class LoginActivity extends MyBaseActivity {

    private LoadingDialog loadingDialog;
    private MemberService accountService;

    /**
     * doInBackground switches on the literals 1 and 2, so requestTypeSend and requestTypeLogin
     * must keep these values; any other type does no work there and returns 0.
     */
    private final int requestTypeSend = 1;// 发送短信 请求
    private final int requestTypeLogin = 2;// 用户登录 请求
    private final int requestTypeBind = 3;// 用户绑定 请求

    @BindView(R.id.login_edt_name)
    EditText loginEdtName;
    @BindView(R.id.login_edt_password)
    EditText loginEdtPassword;
    @BindView(R.id.login_forget_pswd)
    TextView loginForgetPswd;
    @BindView(R.id.login_phone_code)
    TextView loginPhoneCode;
    @BindView(R.id.login_layout_user_psw)
    RelativeLayout loginLayoutUserPsw;
    @BindView(R.id.info_edt_code_et)
    EditText infoEdtCodeEt;
    @BindView(R.id.info_btn_sub_code)
    TextView infoBtnSubCode;
    @BindView(R.id.login_layout_phone_code)
    LinearLayout loginLayoutPhoneCode;

    /**
     * 保存登录密码。
     */
    private String password = "";
    /**
     * Created during field initialisation, so it belongs to the thread that builds the activity.
     * Every background path posts its result codes here, so the view updates happen in
     * dispatchMessage on that thread.
     */
    private LoginHandler handler = new LoginHandler(this);

    /**
     * 是否返回结果，此情况下，不自动打开主页面。
     */
    private boolean returnResultOnly = false;

    /**
     * 是否在登录成功后直接打开主页面。
     */
    private boolean openMainOnSuccess = false;

    /**
     * 打开的页面名称
     */
    private String targetClassName = "";

    /**
     * 读秒的秒数。
     */
    private int countdownSeconds = 60;

    /**
     * 是否是密码登录。否则为验证码登录。
     */
    private boolean isPasswordMode = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Content view and ButterKnife bindings come before super.onCreate, so base-class setup
        // that reaches the bound fields finds them already set.
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBar(this, R.color.individual_center_status_bar_color);
    }

    /**
     * Builds the loading dialog and member service, then reads two optional extras. When a key is
     * absent the defaults stay: an empty target name and false for opening the main page.
     */
    @Override
    protected void initData() {
        loadingDialog = new LoadingDialog(context);
        loadingDialog.setMessage("正在验证登录...");

        accountService = new MemberService(context);

        Bundle b = getIntent().getExtras();
        if (b != null && b.containsKey(LoginGuard.EXTRA_OPEN_NAME)) {
            targetClassName = b.getString(LoginGuard.EXTRA_OPEN_NAME);
        }

        if (b != null && b.containsKey(LoginGuard.EXTRA_TO_IC)) {
            openMainOnSuccess = b.getBoolean(LoginGuard.EXTRA_TO_IC);
        }

        // Only the first element of the stored credentials is used, as the user name;
        // TextUtils.isEmpty also treats null as empty, so a null or blank value leaves the field
        // untouched.
        String credentials[] = LoginPrefs.getCredentials(this);
        if (!TextUtils.isEmpty(credentials[0])) {
            loginEdtName.setText(credentials[0]);
        }
    }

    /**
     * 第三方登录
     */
    private void loginThirdParty(String name, int type) {
        // The loading dialog stays up until LoginApi reports back; each of the three callbacks
        // hides it before doing anything else.
        showLoading();

        LoginApi api = new LoginApi();
        api.setPlatformType(name, type);
        // onConfirm() completes the login directly. onConfirm(loginId) leads to a dialog where the
        // user picks register (doType 1) or bind (doType 2). onCancel only hides the dialog.
        api.setCallback(new ActionCallback() {
            @Override
            public void onConfirm() {
                hideLoading();
                onLoginSuccess();
            }

            @Override
            public void onConfirm(final String loginId) {
                hideLoading();

                // 未绑定，提示是否绑定已有账号
                final ConfirmDialog dialog = new ConfirmDialog(context, "您是否已有" + getString(R.string.app_name) + "帐号？请点击注册或绑定。");
                dialog.setLeftText("注册");
                dialog.setRightText("绑定");
                dialog.show();
                dialog.setLeftListener(new SelectionCallback() {
                    @Override
                    public void onSelected(Object item) {
                        goToBindRegister(type, 1, loginId);
                    }
                });
                dialog.setRightListener(new SelectionCallback() {
                    @Override
                    public void onSelected(Object item) {
                        goToBindRegister(type, 2, loginId);
                    }
                });
            }

            @Override
            public void onCancel() {
                hideLoading();
            }
        });
        api.authenticate(this);
    }

    /**
     * Hands the platform type, the chosen action (1 register, 2 bind) and the third-party login id
     * to BindRegisterActivity, then finishes this screen.
     */
    private void goToBindRegister(int platformType, int doType, String loginId) {
        Intent intent = new Intent();
        intent.putExtra("platformType", platformType);
        intent.putExtra("doType", doType);
        intent.putExtra("loginId", loginId);
        intent.setClass(context, BindRegisterActivity.class);
        startActivityForResult(intent, 10);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Acts only on the register result code, whatever the request code, so results from the
        // register, password-reset and bind screens are all handled here alike; other result codes
        // go straight to super.
        if (resultCode == AppConfig.getRegisterResultCode()) {
            LogHelper.debug("注册成功，返回了");
            Bundle extras = data.getExtras();

            if (extras == null) {
                return;
            }

            // The event fires as soon as the user is logged in, before the finish handling below
            // decides where to go.
            if (AppConfig.isLoggedIn()) {
                EventManager.triggerEvent("");
            }

            // With the finish key present and the user logged in, there are three outcomes, and
            // each of them finishes the screen. If returnResultOnly is set, the extras go back
            // under the register code. Otherwise a true flag opens MainActivity with type 1, and a
            // false flag returns the extras under the login code. If the user is not logged in,
            // nothing happens.
            if (extras != null && extras.containsKey(AppConfig.getFinishKey())) {
                boolean finishActivity = extras.getBoolean(AppConfig.getFinishKey());
                if (AppConfig.isLoggedIn()) {
                    if (returnResultOnly) {
                        Intent i = new Intent();
                        i.putExtras(extras);
                        setResult(AppConfig.getRegisterResultCode(), i);
                    } else {
                        if (finishActivity) {
                            Intent intent = new Intent(context, MainActivity.class);
                            Bundle mBundle = new Bundle();
                            mBundle.putInt("type", 1);
                            intent.putExtras(mBundle);
                            startActivityForResult(intent, 10);
                        } else {
                            Intent i = new Intent();
                            i.putExtras(extras);
                            setResult(AppConfig.getLoginResultCode(), i);
                        }
                    }
                    finish();
                }
            } else {
                // Without the finish key, a phone extra closes the screen with the login code when
                // the user is already logged in; otherwise it prefills the name field so the user
                // can log in with the new number.
                if (extras.containsKey(AppConfig.getPhoneKey())) {
                    if (AppConfig.isLoggedIn()) {
                        setResult(AppConfig.getLoginResultCode());
                        finish();
                    } else {
                        loginEdtName.setText(extras.getString(AppConfig.getPhoneKey()));
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 处理验证码登录。
     */
    private void loginWithVerifyCode() {
        boolean isOnline = NetworkUtil.checkNetwork(context, true);
        if (!isOnline) {
            return;
        }

        String username = loginEdtName.getText().toString().trim();
        String verifyCode = infoEdtCodeEt.getText().toString().trim();

        // Checks run in order: empty name, then empty code, then phone format. The first failure
        // shows a toast, focuses that field and stops without contacting the server.
        if (TextUtils.isEmpty(username)) {
            ToastUtil.show(context, R.string.username_null, Toast.LENGTH_SHORT);
            loginEdtName.requestFocus();
            return;
        } else if (TextUtils.isEmpty(verifyCode)) {
            ToastUtil.show(context, R.string.verified_code_net_hint, Toast.LENGTH_SHORT);
            infoEdtCodeEt.requestFocus();
            return;
        } else {
            // 手机号码验证码登录
            if (PhoneValidator.isMobile(username) || PhoneValidator.isLandline(username)) {
                showLoading();
                // The loading dialog is dismissed later by whichever handler branch (1, 2 or 3)
                // the task's result posts.
                new LoginTask(requestTypeLogin, username, verifyCode).execute();
            } else {
                ToastUtil.show(context, R.string.phone_error, Toast.LENGTH_SHORT);
                loginEdtName.requestFocus();
                return;
            }
        }
    }

    /**
     * 处理密码登录。
     */
    @SuppressLint("StaticFieldLeak")
    private void loginWithPassword() {
        boolean isOnline = NetworkUtil.checkNetwork(context, true);
        if (!isOnline) {
            return;
        }

        String username = loginEdtName.getText().toString().trim();

        // password is read from the input on every attempt, so a retry uses whatever is typed at
        // that moment.
        password = loginEdtPassword.getText().toString().trim();

        // Same validation order as code login: name, then password, then phone format.
        if (TextUtils.isEmpty(username)) {
            ToastUtil.show(context, R.string.username_null, Toast.LENGTH_SHORT);
            loginEdtName.requestFocus();
            return;
        } else if (TextUtils.isEmpty(password)) {
            ToastUtil.show(context, R.string.pswd_null, Toast.LENGTH_SHORT);
            loginEdtPassword.requestFocus();
            return;
        } else {
            if (PhoneValidator.isMobile(username) || PhoneValidator.isLandline(username)) {
                showLoading();

                // onSuccess maps the task result the same way LoginTask does. 2 or 3 posts 1
                // (success), -2 posts 3 (empty result) and any other value posts 2 (failure); for
                // example a result of 0 ends in onLoginFailed. A null result only logs an error
                // and posts nothing.
                new SwitchUserTask(context, username, password) {
                    @Override
                    public void onSuccess(Integer result) {
                        if (result == null) {
                            LogHelper.error("返回值为空");
                        } else {
                            if (result == 2) {
                                handler.sendMessage(handler.obtainMessage(1));
                            } else if (result == 3) {
                                handler.sendMessage(handler.obtainMessage(1));
                            } else if (result == -2) {
                                handler.sendMessage(handler.obtainMessage(3));
                            } else {
                                handler.sendMessage(handler.obtainMessage(2));
                            }
                        }
                    }
                }.execute();
            } else {
                ToastUtil.show(context, R.string.phone_error, Toast.LENGTH_SHORT);
                loginEdtName.requestFocus();
                return;
            }
        }
    }

    /**
     * Runs one member-service call off the main thread. Type 1 sends an SMS code to username, and
     * type 2 logs in with username and verifyCode. onPostExecute then either shows the SMS outcome
     * or posts the login outcome to the handler.
     */
    class LoginTask extends AsyncTask<Void, Void, Integer> {
        String username = "";
        String verifyCode = "";
        int requestType = 0;//1：发送短信，2：登录

        public LoginTask(int requestType, String username, String verifyCode) {
            this.requestType = requestType;
            this.username = username;
            this.verifyCode = verifyCode;
        }

        @Override
        protected Integer doInBackground(Void... params) {
            int resultCode = 0;
            switch (requestType) {
                case 1:
                    //发送短信
                    resultCode = accountService.pingUrl(username);
                    break;
                case 2:
                    //登录
                    resultCode = accountService.loginByCode(username, verifyCode);
                    // Any result of 2 or more marks AppConfig as logged in here in the background;
                    // what the user sees is decided separately in onPostExecute.
                    if (resultCode >= 2) {
                        AppConfig.setLoggedIn(true);
                    }
                    break;
            }
            return resultCode;
        }

        @Override
        protected void onPostExecute(Integer resultCode) {
            if (resultCode == null) {
                LogHelper.error("返回值为空");
                return;
            }

            switch (requestType) {
                case 1:
                    // For SMS requests any positive service result counts as sent, while zero or a
                    // negative value counts as failed.
                    String msg = (resultCode > 0) ? "短信发送成功" : "短信发送失败";
                    ToastUtil.show(context, msg, Toast.LENGTH_SHORT);
                    break;
                case 2:
                    // Same mapping as the password path: 2 or 3 posts 1, -2 posts 3 and anything
                    // else posts 2, so a result of 1 is reported as a failed login.
                    if (resultCode == 2) {
                        handler.sendMessage(handler.obtainMessage(1));
                    } else if (resultCode == 3) {
                        handler.sendMessage(handler.obtainMessage(1));
                    } else if (resultCode == -2) {
                        handler.sendMessage(handler.obtainMessage(3));
                    } else {
                        //登录失败
                        handler.sendMessage(handler.obtainMessage(2));
                    }
                    break;
            }
            super.onPostExecute(resultCode);
        }
    }

    /**
     * 显示等待对话框。
     */
    private void showLoading() {
        // Both dialog helpers check isShowing first, so two calls in a row show or dismiss the
        // dialog only once, and a null dialog is skipped.
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * 隐藏等待对话框。
     */
    private void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 登录成功的处理。
     */
    private void onLoginSuccess() {
        hideLoading();
        ToastUtil.show(context, R.string.login_success, Toast.LENGTH_SHORT);

        //如果指定打开的页面，则打开此页面。否则，仅返回登录成功状态。
        if (!TextUtils.isEmpty(targetClassName)) {
            // The opened activity receives this class's name under EXTRA_OPEN_NAME. setClassName
            // resolves targetClassName within this app's package, so it must be a fully qualified
            // activity class name.
            Bundle b = new Bundle();
            b.putString(LoginGuard.EXTRA_OPEN_NAME, LoginActivity.class.getName());

            Intent intent = new Intent();
            intent.setClassName(context, targetClassName);
            intent.putExtras(b);
            startActivity(intent);

            // Both branches set the same login result code; they differ only in whether an extra
            // activity is started.
            setResult(AppConfig.getLoginResultCode());
        } else {
            setResult(AppConfig.getLoginResultCode());
        }

        // The event is sent only when AppConfig reports a login, matching the check in
        // onActivityResult.
        if (AppConfig.isLoggedIn()) {
            EventManager.triggerEvent("");
        }

        finish();
    }

    /**
     * 登录返回空结果的处理。
     */
    private void onLoginNullResult() {
        hideLoading();
        ToastUtil.show(context, R.string.login_null, Toast.LENGTH_SHORT);
    }

    /**
     * 登录失败的处理。
     */
    private void onLoginFailed() {
        hideLoading();
        ToastUtil.show(context, R.string.login_failed, Toast.LENGTH_SHORT);
    }

    /**
     * 处理按钮点击事件。
     */
    @OnClick({R.id.btn_return, R.id.login_forget_pswd, R.id.login_phone_code,
            R.id.info_btn_sub_code, R.id.login_txt_register, R.id.login_btn_login,
            R.id.login_img_third_qq, R.id.login_img_third_wechat})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Back reports the same login result code that a successful login uses.
            case R.id.btn_return:
                setResult(AppConfig.getLoginResultCode());
                finish();
                break;
            case R.id.info_btn_sub_code:
                // 获取验证码。
                requestVerifyCode();
                break;
            case R.id.login_txt_register:
                // Register and forgot-password are started with request code 10, and their
                // register-code results are handled in onActivityResult.
                if (NetworkUtil.checkNetwork(context, true)) {
                    Intent regIntent = new Intent(this, RegisterActivity.class);
                    startActivityForResult(regIntent, 10);
                }
                break;
            case R.id.login_forget_pswd:
                if (NetworkUtil.checkNetwork(context, true)) {
                    Intent resetPswdIntent = new Intent(this, ResetPswdFragmentActivity.class);
                    startActivityForResult(resetPswdIntent, 10);
                }
                break;
            case R.id.login_btn_login:
                if (isPasswordMode) {
                    loginWithPassword();
                } else {
                    loginWithVerifyCode();
                }
                break;
            case R.id.login_phone_code:
                // Flips the mode. The link text changes to name the other mode, one input layout
                // is hidden and the other shown, and isPasswordMode changes so the login button
                // takes the matching path.
                if (isPasswordMode) {
                    loginPhoneCode.setText(context.getString(R.string.user_psw));
                    loginLayoutUserPsw.setVisibility(View.GONE);
                    loginLayoutPhoneCode.setVisibility(View.VISIBLE);
                    isPasswordMode = false;
                } else {
                    loginPhoneCode.setText(context.getString(R.string.phone_code));
                    loginLayoutUserPsw.setVisibility(View.VISIBLE);
                    loginLayoutPhoneCode.setVisibility(View.GONE);
                    isPasswordMode = true;
                }
                break;
            case R.id.login_img_third_qq:
                // Third-party login starts only when ShareSDK returns the platform with a
                // non-empty name; the numeric platform type comes from LoginApi.PlatformType.
                Platform qq = ShareSDK.getPlatform(QQ.NAME);
                if (qq != null && !TextUtils.isEmpty(qq.getName())) {
                    loginThirdParty(qq.getName(), LoginApi.PlatformType.QQ.getType());
                }
                break;
            case R.id.login_img_third_wechat:
                Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                if (wechat != null && !TextUtils.isEmpty(wechat.getName())) {
                    loginThirdParty(wechat.getName(), LoginApi.PlatformType.WX.getType());
                }
                break;
        }
    }

    /**
     * 异步加载验证码，并处理读秒。
     */
    @SuppressLint("StaticFieldLeak")
    private void requestVerifyCode() {
        boolean isOnline = NetworkUtil.checkNetwork(context, true);
        if (!isOnline) {
            return;
        }

        if (TextUtils.isEmpty(loginEdtName.getText())) {
            ToastUtil.show(context, R.string.phone_null, Toast.LENGTH_SHORT);
            loginEdtName.requestFocus();
            return;
        }

        String mobile = loginEdtName.getText().toString().trim();
        // The SMS request accepts mobile, virtual or landline numbers and rejects anything that is
        // none of the three.
        if (!PhoneValidator.isMobile(mobile) && !PhoneValidator.isVirtual(mobile) && !PhoneValidator.isLandline(mobile)) {
            ToastUtil.show(context, R.string.phone_error, Toast.LENGTH_SHORT);
            loginEdtName.requestFocus();
            return;
        } else {
            // The send request and the countdown start together, so the countdown runs even if the
            // send later fails.
            new LoginTask(requestTypeSend, mobile, "").execute();

            //设置不可点击
            infoBtnSubCode.setClickable(false);
            infoBtnSubCode.setText("重新发送(" + countdownSeconds + ")");
            // Each loop pass posts -9 to show the current count, sleeps one second and then
            // decrements. Starting from 60, the button shows values from 60 down to 1 over about a
            // minute. At 0 the loop ends and posts -8. countdownSeconds is shared with the main
            // thread, which reads it on every -9.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    while (countdownSeconds > 0) {
                        handler.sendEmptyMessage(-9);
                        if (countdownSeconds <= 0) {
                            break;
                        }
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        countdownSeconds--;
                    }
                    handler.sendEmptyMessage(-8);
                }
            }).start();
        }
    }

    /**
     * 登录页面的消息处理器。
     */
    private static class LoginHandler extends Handler {

        LoginActivity activity = null;
        private WeakReference<Object> activityRef;

        public LoginHandler(LoginActivity activity) {
            this.activityRef = new WeakReference<Object>(activity);
            this.activity = (LoginActivity) this.activityRef.get();
        }

        @Override
        public void handleMessage(Message msg) {
            // Forwards each non-null message to the activity it was built with; if that activity
            // is null, the message is dropped.
            if (msg != null && activity != null) {
                activity.dispatchMessage(msg);
                super.handleMessage(msg);
            }

        }
    }

    /**
     * 处理消息。
     */
    private void dispatchMessage(Message msg) {
        // Every code is ignored once destroyed is set, so late task results and countdown ticks do
        // not touch the views after teardown.
        if (!destroyed) {
            switch (msg.what) {
                case -9:
                    // 显示读秒。
                    infoBtnSubCode.setText("重新发送(" + countdownSeconds + ")");
                    break;
                case -8:
                    // 启用验证码按钮。
                    infoBtnSubCode.setText("获取验证码");
                    infoBtnSubCode.setClickable(true);
                    // Resetting to 60 readies the next countdown; by the time -8 arrives, the
                    // thread that posted it has already left its loop.
                    countdownSeconds = 60;
                    break;
                case 1:
                    onLoginSuccess();
                    break;
                case 2:
                    onLoginFailed();
                    break;
                case 3:
                    onLoginNullResult();
                    break;
                default:
                    break;
            }
        }
    }

}
