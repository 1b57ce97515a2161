/*
 * Collects a phone number and password and, depending on doType, either registers them with
 * MemberService on a worker thread or logs in through SwitchUserTask. It then binds the platform
 * id from the intent with bind. Each service result becomes a message code sent to handler, and
 * BindRegisterHandler passes it to handleResult. handleResult closes the progress dialog and shows
 * an error toast, or on success reopens MainActivity and finishes. accountService, the dialog and
 * the intent extras are set up in afterCreate and used from the click on.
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

import com.renviza.base.MyBaseActivity;
import com.renviza.kdmsp.tool.ToastUtil;
import com.renviza.mycz.R;
import com.renviza.mycz.api.MemberService;
import com.renviza.mycz.dialog.LoadingDialog;
import com.renviza.mycz.task.SwitchUserTask;
import com.renviza.mycz.ui.MainActivity;
import com.renviza.mycz.util.NetworkUtil;
import com.renviza.mycz.util.WeakHandler;
import com.renviza.mycz.web.EventManager;

/**
 * QQ 或微信登录的帐号尚未绑定时：注册手机号码（doType 1）或用已有帐号登录（doType 2），
 * 再把第三方帐号绑定到该帐号，下次第三方登录即可直接登录。完成后已登录，并打开个人中心。
 */
public class BindRegisterActivity extends MyBaseActivity {

    @BindView(R.id.bind_register_edt_phone)
    EditText bindRegisterEdtPhone;
    @BindView(R.id.bind_register_edt_pswd)
    EditText bindRegisterEdtPswd;
    @BindView(R.id.bind_register_btn_commit)
    TextView bindRegisterBtnCommit;

    private MemberService accountService;

    private LoadingDialog progressDialog;

    /**
     * Message codes the worker threads send to handler.
     */
    private final int msgSuccess = 1,
            msgRegistered = 2,
            msgRegisterFailed = 3,
            msgLoginFailed = 4,
            msgBindFailed = 5;

    /**
     * From LoginActivity: the platform (LoginApi.PlatformType), 1 register or 2 bind, and the
     * platform's user id.
     */
    private int platformType;
    private int doType;
    private String loginId;

    /**
     * Trimmed input, written on the main thread before the worker thread that reads it is started.
     */
    String phone = "";
    String pswd = "";

    /**
     * Worker threads post their result code here, and handleMessage forwards it to handleResult
     * unless the screen is gone.
     */
    private final Handler handler = new BindRegisterHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_bind_register);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void afterCreate() {
        // Missing extras fall back to platformType 0 and doType 1, so a bare intent gets the
        // register flow; loginId is then null.
        platformType = getIntent().getIntExtra("platformType", 0);
        doType = getIntent().getIntExtra("doType", 1);
        loginId = getIntent().getStringExtra("loginId");
        // Any doType other than 1 gets the bind wording here and the login branch on submit.
        initTitleBar(doType == 1 ? "注册并绑定" : "绑定账号");
        bindRegisterBtnCommit.setText(doType == 1 ? "注册" : "绑定");
        accountService = new MemberService(context);
        progressDialog = new LoadingDialog(context);
        progressDialog.setMessage(R.string.progress_data_loading);
    }

    @OnClick(R.id.bind_register_btn_commit)
    public void onViewClicked(View view) {
        // With no network nothing is read or sent.
        if (!NetworkUtil.checkNetwork(context, true)) {
            return;
        }

        phone = bindRegisterEdtPhone.getText().toString().trim();
        pswd = bindRegisterEdtPswd.getText().toString().trim();

        // Inputs are checked after trim, so a field of only spaces counts as empty; the phone is
        // checked first, and focus moves to the first empty field.
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.show(context, R.string.phone_null, Toast.LENGTH_SHORT);
            bindRegisterEdtPhone.requestFocus();
        } else if (TextUtils.isEmpty(pswd)) {
            ToastUtil.show(context, R.string.pswd_null, Toast.LENGTH_SHORT);
            bindRegisterEdtPswd.requestFocus();
        } else if (doType == 1) {
            showProgress();
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    // register: -1 already registered, 0 failed, 1 registered and logged in.
                    int result = accountService.register(phone, pswd, platformType);
                    // Only 1 continues to bind, on this same worker thread; -1 and every other
                    // value end here with a message.
                    if (result == 1) {
                        bind();
                    } else {
                        handler.sendEmptyMessage(result == -1 ? msgRegistered : msgRegisterFailed);
                    }
                }
            }.start();
        } else {
            showProgress();
            // Logs in as the login screen does: 2 or 3 is a login, and 3 clears the last user's
            // state.
            new SwitchUserTask(context, phone, pswd) {
                @Override
                public void onSuccess(Integer result) {
                    // A null result, 0 or 1 counts as a failed login; bind's service call runs on
                    // a new thread, as the register branch's does.
                    if (result != null && result >= 2) {
                        new Thread() {
                            @Override
                            public void run() {
                                super.run();
                                bind();
                            }
                        }.start();
                    } else {
                        handler.sendEmptyMessage(msgLoginFailed);
                    }
                }
            }.execute();
        }
    }

    /**
     * On a worker thread: binds the platform's user id to the account now logged in.
     */
    private void bind() {
        int result = accountService.bindThirdPlatform(platformType, loginId);
        // Only 1 counts as bound; any other value reports 绑定失败.
        handler.sendEmptyMessage(result == 1 ? msgSuccess : msgBindFailed);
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

    private void handleResult(Message msg) {
        // The dialog is closed for every code, unknown ones included, before the result is shown.
        hideProgress();
        switch (msg.what) {
            case msgSuccess:
                ToastUtil.show(context, R.string.login_success, Toast.LENGTH_SHORT);
                EventManager.triggerEvent("");
                // The login screen is already closed, so the personal tab is opened again here,
                // as the login screen does after a registration.
                Intent intent = new Intent(context, MainActivity.class);
                intent.putExtra("type", 1);
                // If MainActivity is already in the task, CLEAR_TOP closes every screen above it,
                // this one included; the finish below covers the case where it is not.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                break;
            case msgRegistered:
                ToastUtil.show(context, "该手机号码已注册或不可用", Toast.LENGTH_SHORT);
                bindRegisterEdtPhone.requestFocus();
                break;
            case msgRegisterFailed:
                ToastUtil.show(context, "注册失败", Toast.LENGTH_SHORT);
                break;
            case msgLoginFailed:
                ToastUtil.show(context, R.string.login_failed, Toast.LENGTH_SHORT);
                break;
            case msgBindFailed:
                ToastUtil.show(context, "绑定失败", Toast.LENGTH_SHORT);
                break;
            default:
        }
    }

    /**
     * Messages that arrive after the screen was destroyed are dropped.
     */
    private static class BindRegisterHandler extends WeakHandler<BindRegisterActivity> {

        public BindRegisterHandler(BindRegisterActivity activity) {
            super(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            BindRegisterActivity activity = get();
            // destroyed comes from the base class; checking it as well as the reference skips a
            // screen that is destroyed but not yet collected.
            if (activity != null && !activity.destroyed) {
                activity.handleResult(msg);
            }
        }
    }
}
