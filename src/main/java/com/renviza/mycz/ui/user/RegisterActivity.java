/*
 * Validates a phone number and a password entered twice, then registers the number off the UI
 * thread. On a valid click a plain worker thread first checks the phone with MemberService and
 * then calls register. It reports the outcome only by posting one of three message codes to a
 * handler. The handler drops the dialog and either returns a result and closes, or shows a toast.
 * The phone and pswd fields are shared state: the UI thread writes them before the thread starts,
 * and the worker reads them.
 */
package com.renviza.mycz.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renviza.base.AppConfig;
import com.renviza.base.MyBaseActivity;
import com.renviza.kdmsp.tool.PhoneValidator;
import com.renviza.kdmsp.tool.ToastUtil;
import com.renviza.mycz.R;
import com.renviza.mycz.api.MemberService;
import com.renviza.mycz.dialog.LoadingDialog;
import com.renviza.mycz.util.NetworkUtil;
import com.renviza.mycz.util.WeakHandler;

/**
 * 用手机号码注册。注册成功即已登录，结果 2005 交给登录页面处理。
 */
public class RegisterActivity extends MyBaseActivity {

    /**
     * These fields are filled by ButterKnife.bind in onCreate and are null before that call.
     */
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.register_edt_phone)
    EditText registerEdtPhone;
    @BindView(R.id.register_edt_pswd)
    EditText registerEdtPswd;
    @BindView(R.id.register_edt_pswd_confirm)
    EditText registerEdtPswdConfirm;
    @BindView(R.id.register_btn_commit)
    TextView registerBtnCommit;

    /**
     * Created in afterCreate, then used only from the worker thread.
     */
    private MemberService accountService;

    /**
     * Shown just before the worker starts. Each of the three message branches hides it.
     */
    private LoadingDialog progressDialog;

    /**
     * Message codes the worker thread sends to handler.
     */
    private final int msgSuccess = 1,
            msgRegistered = 2,
            msgFailed = 3;

    /**
     * 注册方式：手机号码注册
     */
    private final int createType = 1;

    /**
     * Written on the UI thread before Thread.start and read by the worker. start() guarantees that
     * the worker sees these values. Each click overwrites them.
     */
    String phone = "";
    String pswd = "";

    /**
     * Created as the activity is constructed. It holds the activity only through RegisterHandler,
     * whose get() can return null.
     */
    private final Handler handler = new RegisterHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are bound before super.onCreate, because initViews uses the bound fields.
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        txtTitle.setText("注册");
    }

    @Override
    protected void afterCreate() {
        accountService = new MemberService(context);
        progressDialog = new LoadingDialog(context);
        progressDialog.setMessage(R.string.progress_data_loading);
    }

    /**
     * Both ids are wired to this method by the binding class. Any other id is ignored.
     */
    @OnClick({R.id.btn_return, R.id.register_btn_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_return:
                finish();
                break;
            case R.id.register_btn_commit:
                submitRegister();
                break;
            default:
        }
    }

    /**
     * With showTip true, a missing network shows a toast and nothing else happens.
     */
    private void submitRegister() {
        if (!NetworkUtil.checkNetwork(context, true)) {
            return;
        }

        // Input is trimmed, so " 13800000000 " is checked and sent as "13800000000". The same
        // applies to both passwords.
        phone = registerEdtPhone.getText().toString().trim();
        pswd = registerEdtPswd.getText().toString().trim();
        String confirmPswd = registerEdtPswdConfirm.getText().toString().trim();

        // The password rules are those of the change-password screen: 6 to 18 characters after
        // trimming, entered twice.
        if (TextUtils.isEmpty(phone)) {
            // Checks run in order, and only the first failing one shows a toast and moves focus.
            // No request is made until all checks pass.
            ToastUtil.show(context, R.string.phone_null, Toast.LENGTH_SHORT);
            registerEdtPhone.requestFocus();
        } else if (!PhoneValidator.isMobile(phone)) {
            ToastUtil.show(context, R.string.phone_error, Toast.LENGTH_SHORT);
            registerEdtPhone.requestFocus();
        } else if (TextUtils.isEmpty(pswd)) {
            ToastUtil.show(context, R.string.pswd_null, Toast.LENGTH_SHORT);
            registerEdtPswd.requestFocus();
        } else if (!(pswd.length() > 5 && pswd.length() <= 18)) {
            ToastUtil.show(context, R.string.pswd_format_tip, Toast.LENGTH_SHORT);
            registerEdtPswd.requestFocus();
        } else if (!pswd.equals(confirmPswd)) {
            // Both values were trimmed, so trailing spaces in only one field do not cause a
            // mismatch.
            ToastUtil.show(context, R.string.pswd_not_same, Toast.LENGTH_SHORT);
            registerEdtPswdConfirm.requestFocus();
        } else {
            // The dialog is shown before the thread starts, so it covers the whole network wait.
            // It stays up until one of the three messages arrives.
            showProgress();
            // Both service calls run on this thread. Views are touched only later, through the
            // handler.
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    // checkPhone: -1 means the number cannot be used; 0 or more means it is free.
                    if (accountService.checkPhone(phone) < 0) {
                        // A number rejected by checkPhone gets the same message as one already
                        // registered. In that case register is never called.
                        handler.sendEmptyMessage(msgRegistered);
                        return;
                    }
                    // register: -1 already registered, 0 failed, 1 registered and logged in.
                    int result = accountService.register(phone, pswd, createType);
                    // Any result other than 1 or -1, including 0, ends in the failure message.
                    if (result == 1) {
                        handler.sendEmptyMessage(msgSuccess);
                    } else if (result == -1) {
                        handler.sendEmptyMessage(msgRegistered);
                    } else {
                        handler.sendEmptyMessage(msgFailed);
                    }
                }
            }.start();
        }
    }

    private void showProgress() {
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
     * Called from RegisterHandler for each message from the worker. Every branch hides the
     * progress dialog first.
     */
    private void handleResult(Message msg) {
        switch (msg.what) {
            case msgSuccess:
                hideProgress();
                ToastUtil.show(context, "注册成功", Toast.LENGTH_SHORT);
                // With the finish key set to false, the login screen passes the result on to its
                // own caller as a login (2003) and closes.
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // The flag goes into a Bundle that is attached as extras. finish() then delivers
                // the result code and intent to the calling screen.
                bundle.putBoolean(AppConfig.getFinishKey(), false);
                intent.putExtras(bundle);
                setResult(AppConfig.getRegisterResultCode(), intent);
                finish();
                break;
            case msgRegistered:
                hideProgress();
                // Focus returns to the phone field, so the user can change the number and submit
                // again.
                ToastUtil.show(context, "该手机号码已注册或不可用", Toast.LENGTH_SHORT);
                registerEdtPhone.requestFocus();
                break;
            case msgFailed:
                hideProgress();
                // The entered values stay in place, so the user can retry without retyping.
                ToastUtil.show(context, "注册失败", Toast.LENGTH_SHORT);
                break;
            default:
        }
    }

    /**
     * Messages that arrive after the screen was destroyed are dropped.
     */
    private static class RegisterHandler extends WeakHandler<RegisterActivity> {

        public RegisterHandler(RegisterActivity activity) {
            super(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // The worker can post after the screen has closed. Without this check, handleResult
            // would touch views and call finish on a closed screen.
            RegisterActivity activity = get();
            if (activity != null && !activity.destroyed) {
                activity.handleResult(msg);
            }
        }
    }
}
