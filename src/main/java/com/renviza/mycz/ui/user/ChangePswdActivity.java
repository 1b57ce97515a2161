/*
 * Changes the logged-in user's password. submitPswdChange validates the three fields on the main
 * thread, then a worker thread calls MemberService.changePassword and sends one of three message
 * codes to handler. handleResult closes the progress dialog, shows a toast and finishes the screen
 * on success. Text watchers show each field's clear icon only while that field has text.
 * onViewClicked receives every click wired by ChangePswdActivity_ViewBinding: return, the three
 * clear icons, submit and the SMS reset link.
 */
package com.renviza.mycz.ui.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renviza.base.AppConfig;
import com.renviza.base.MyBaseActivity;
import com.renviza.kdmsp.tool.ToastUtil;
import com.renviza.mycz.R;
import com.renviza.mycz.api.MemberService;
import com.renviza.mycz.dialog.LoadingDialog;
import com.renviza.mycz.prefs.LoginPrefs;
import com.renviza.mycz.util.NetworkUtil;

import java.lang.ref.WeakReference;

public class ChangePswdActivity extends MyBaseActivity {

    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.change_pswd_edt_old)
    EditText changePswdEdtOld;
    @BindView(R.id.change_btn_old_clear)
    ImageView changeBtnOldClear;
    @BindView(R.id.change_pswd_edt_new)
    EditText changePswdEdtNew;
    @BindView(R.id.change_pswd_btn_new_clear)
    ImageView changePswdBtnNewClear;
    @BindView(R.id.login_btn_name_clear)
    RelativeLayout loginBtnNameClear;
    @BindView(R.id.change_pswd_edt_confirm)
    EditText changePswdEdtConfirm;
    @BindView(R.id.change_pswd_btn_confirm_clear)
    ImageView changePswdBtnConfirmClear;
    @BindView(R.id.change_pswd_btn_commit)
    TextView changePswdBtnCommit;
    @BindView(R.id.msg_text_change_pswd)
    TextView msgTextChangePswd;

    private MemberService accountService;

    private LoadingDialog progressDialog;

    /**
     * These are the message codes the worker thread sends to handler. handleResult uses them as
     * switch labels, so each must stay a constant and be unique.
     */
    private final int msgSuccess = 1,
            msgOldPswdError = 2,
            msgFailed = 3;
    /**
     * Trimmed copies of the fields, set by submitPswdChange; the worker thread reads oldPswd and
     * newPswd after they are set, while confirmPswd is only compared.
     */
    String oldPswd = "";
    String newPswd = "";
    String confirmPswd = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_change_pswd);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        txtTitle.setText("修改密码");
        // Html.fromHtml underlines 短信改密 and colours it blue; the click goes to the whole TextView
        // and is handled under msg_text_change_pswd in onViewClicked.
        msgTextChangePswd.setText(Html.fromHtml("密码需6-18位，" + "<u>" + "<font color=\"" + "#2b99ed" + "\"" + ">短信改密</font></u>"));
    }

    @Override
    protected void initData() {
        // Each of the three watchers toggles only its own field's clear icon: empty text hides it,
        // including the "" a clear icon sets, and any text shows it.
        changePswdEdtOld.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s)) {
                    changeBtnOldClear.setVisibility(View.GONE);
                } else {
                    changeBtnOldClear.setVisibility(View.VISIBLE);
                }
            }
        });
        // Same rule for the new password field and its clear icon.
        changePswdEdtNew.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s)) {
                    changePswdBtnNewClear.setVisibility(View.GONE);
                } else {
                    changePswdBtnNewClear.setVisibility(View.VISIBLE);
                }
            }
        });
        // Same rule for the confirmation field and its clear icon.
        changePswdEdtConfirm.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s)) {
                    changePswdBtnConfirmClear.setVisibility(View.GONE);
                } else {
                    changePswdBtnConfirmClear.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    protected void afterCreate() {
        // The worker thread started by submitPswdChange calls accountService, so it has to exist
        // before the first submit; showProgress and hideProgress skip a null dialog.
        accountService = new MemberService(context);
        progressDialog = new LoadingDialog(context);
        progressDialog.setMessage(R.string.progress_data_loading);
    }

    @OnClick({R.id.btn_return, R.id.change_btn_old_clear, R.id.change_pswd_btn_new_clear, R.id.change_pswd_btn_confirm_clear, R.id.change_pswd_btn_commit, R.id.msg_text_change_pswd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_return:
                finish();
                break;
            case R.id.change_btn_old_clear:
                // Clearing a field takes focus from the other two and gives it to the emptied one,
                // so typing goes there; its watcher then hides the icon.
                changePswdEdtOld.setText("");
                changePswdEdtNew.clearFocus();
                changePswdEdtConfirm.clearFocus();
                changePswdEdtOld.requestFocus();
                break;
            case R.id.change_pswd_btn_new_clear:
                changePswdEdtNew.setText("");
                changePswdEdtOld.clearFocus();
                changePswdEdtConfirm.clearFocus();
                changePswdEdtNew.requestFocus();
                break;
            case R.id.change_pswd_btn_confirm_clear:
                changePswdEdtConfirm.setText("");
                changePswdEdtOld.clearFocus();
                changePswdEdtNew.clearFocus();
                changePswdEdtConfirm.requestFocus();
                break;
            case R.id.change_pswd_btn_commit:
                submitPswdChange();
                break;
            case R.id.msg_text_change_pswd:
                // The reset screen opens only when the network check passes, but this screen
                // finishes in both cases.
                if (NetworkUtil.checkNetwork(context, true)) {
                    Intent intent = new Intent(this, ResetPswdFragmentActivity.class);
                    startActivity(intent);
                }
                finish();
                break;
            default:
        }
    }

    private void submitPswdChange() {
        if (NetworkUtil.checkNetwork(context, true)) {
            // check pswd not null and length
            if (!AppConfig.isLoggedIn()) {
                LoginPrefs.getCredentials(context);
                Intent intent = new Intent(context, LoginActivity.class);
                startActivityForResult(intent, 10);
            } else if (TextUtils.isEmpty(changePswdEdtOld.getText())) {
                ToastUtil.show(context, R.string.old_pswd_null, Toast.LENGTH_SHORT);
                changePswdEdtOld.requestFocus();
            } else {
                oldPswd = changePswdEdtOld.getText().toString().trim();
                if (TextUtils.isEmpty(changePswdEdtNew.getText())) {
                    ToastUtil.show(context, R.string.new_pswd_null, Toast.LENGTH_SHORT);
                    changePswdEdtNew.requestFocus();
                    return;
                } else {
                    newPswd = changePswdEdtNew.getText().toString().trim();
                    // The length after trim must be 6 to 18 inclusive: 5 characters fail, 6 and 18
                    // pass, and 19 fail.
                    if (!(newPswd.length() > 5 && newPswd.length() <= 18)) {
                        ToastUtil.show(context, R.string.pswd_format_tip, Toast.LENGTH_SHORT);
                        changePswdEdtNew.requestFocus();
                    } else if (oldPswd.equals(newPswd)) {
                        ToastUtil.show(context, R.string.pswd_same, Toast.LENGTH_SHORT);
                        changePswdEdtNew.requestFocus();
                    } else if (TextUtils.isEmpty(changePswdEdtConfirm.getText())) {
                        ToastUtil.show(context, R.string.pswd_confirm_null, Toast.LENGTH_SHORT);
                        changePswdEdtConfirm.requestFocus();
                    } else {
                        confirmPswd = changePswdEdtConfirm.getText().toString().trim();
                        // The confirmation must match the new password exactly, case included,
                        // after both are trimmed.
                        if (!newPswd.equals(confirmPswd)) {
                            ToastUtil.show(context, R.string.pswd_not_same, Toast.LENGTH_SHORT);
                            changePswdEdtConfirm.requestFocus();
                        } else {
                            showProgress();
                            // The network call runs off the main thread. The result goes back
                            // through handler so the UI is only touched on the main thread.
                            new Thread() {
                                @Override
                                public void run() {
                                    super.run();
                                    int result = accountService.changePassword(AppConfig.getUserId(), oldPswd, newPswd);
                                    // changePassword returns -1 for a wrong old password and 1 for
                                    // success; every other value is reported as a general failure.
                                    if (result == -1) {
                                        handler.sendEmptyMessage(msgOldPswdError);
                                    } else if (result == 1) {
                                        handler.sendEmptyMessage(msgSuccess);
                                    } else {
                                        handler.sendEmptyMessage(msgFailed);
                                    }
                                }
                            }.start();
                        }
                    }
                }
            }
        }
    }

    /**
     * Avoids showing the dialog twice if submit is pressed again while a change is running.
     */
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
     * Initialised during construction, before any click can start a worker thread that posts to
     * it.
     */
    private final Handler handler = new ChangePswdHandler(this);

    private void handleResult(Message msg) {
        // Each known code closes the dialog before its toast; an unknown code leaves the dialog
        // open.
        switch (msg.what) {
            case msgSuccess:
                hideProgress();
                ToastUtil.show(context, "修改成功", Toast.LENGTH_SHORT);
                // Only success closes the screen; the error cases keep the entered passwords for
                // another try.
                finish();
                break;
            case msgOldPswdError:
                hideProgress();
                ToastUtil.show(context, R.string.old_pswd_error, Toast.LENGTH_SHORT);
                break;
            case msgFailed:
                hideProgress();
                ToastUtil.show(context, "出错", Toast.LENGTH_SHORT);
                break;
            default:
        }
    }

    /**
     * Reads the activity from a weak reference once in its constructor, keeps it in a field and
     * passes every message to its handleResult.
     */
    private static class ChangePswdHandler extends Handler {
        ChangePswdActivity activity = null;

        public ChangePswdHandler(Context context) {
            WeakReference<Context> activityRef = new WeakReference<>(context);
            activity = (ChangePswdActivity) activityRef.get();
        }

        @Override
        public void handleMessage(Message msg) {
            activity.handleResult(msg);
        }
    }
}
