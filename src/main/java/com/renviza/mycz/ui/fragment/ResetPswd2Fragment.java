/*
 * Second step of a password reset: reads a user id from the fragment arguments, checks two
 * password fields, then sends the new password through MemberService off the main thread. The
 * worker thread reports back only through handler, so results reach handleMessage on the thread
 * that created the fragment. There the loading dialog is hidden and a toast is shown; on success
 * the host activity is also given a result code and finished. Views are bound in onCreateView and
 * released in onDestroyView, and initData must run before any commit because commitNewPswd uses
 * pswdApi and loadingDialog.
 */
package com.renviza.mycz.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.renviza.base.AppConfig;
import com.renviza.base.MyBaseFragment;
import com.renviza.kdmsp.tool.LogHelper;
import com.renviza.kdmsp.tool.ToastUtil;
import com.renviza.mycz.R;
import com.renviza.mycz.api.MemberService;
import com.renviza.mycz.dialog.LoadingDialog;
import com.renviza.mycz.util.NetworkUtil;

import java.lang.ref.WeakReference;

public class ResetPswd2Fragment extends MyBaseFragment {
    Unbinder unbinder;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.get_edt_newpswd)
    EditText getEdtNewpswd;
    @BindView(R.id.get_edt_newpswd_confirm)
    EditText getEdtNewpswdConfirm;

    private Context context;
    /**
     * Stays 0 when the arguments lack the key, and any value of 0 or below blocks commitNewPswd.
     */
    private int userId = 0;
    private MemberService pswdApi;
    private LoadingDialog loadingDialog;

    /**
     * Message codes the worker thread sends to handleMessage.
     */
    private final int msgSuccess = 1;
    private final int msgOldPswdError = 2;
    private final int msgFailed = 3;

    /**
     * Written on the UI thread before the worker starts, then read by the worker.
     */
    String newPswd = "";
    String confirmPswd = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_reset_pswd_2, container, false);
        this.context = getActivity();
        unbinder =   ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs here, after onCreateView, because txtTitle must already be bound.
        initData();
    }

    private void initData(){
        Bundle b = this.getArguments();
        if (b != null && b.containsKey(ResetPswd1Fragment.userIdKey)){
            userId = b.getInt(ResetPswd1Fragment.userIdKey);
        }
        // Only logged here; commitNewPswd makes the check that actually stops a request.
        if (userId <= 0) {
            LogHelper.debug("数据有误");
        }
        txtTitle.setText("找回密码 2.重新设置密码");

        pswdApi = new MemberService(context);
        loadingDialog = new LoadingDialog(context);
        loadingDialog.setMessage(R.string.progress_data_loading);
    }

    private void commitNewPswd() {
        if (!NetworkUtil.isNetworkAvailable(context, true)) {
            return;
        }
        if (userId <= 0) {
            LogHelper.debug("数据有误");
            return;
        }

        // isEmpty checks the raw text, so a field holding only spaces passes this step and is
        // caught by the trimmed length check below.
        if (TextUtils.isEmpty(getEdtNewpswd.getText()) ) {
            ToastUtil.show(context, R.string.new_pswd_null, Toast.LENGTH_SHORT);
            getEdtNewpswd.requestFocus();

            return;
        }

        newPswd = getEdtNewpswd.getText().toString().trim();
        // The trimmed length must be 6 to 18: "abc12" (5) is rejected, "abc123" (6) is accepted
        // and a 19-character value is rejected.
        if (newPswd.length() <= 5 || newPswd.length() > 18) {
            ToastUtil.show(context, R.string.pswd_format_tip, Toast.LENGTH_SHORT);
            getEdtNewpswd.requestFocus();

            return;
        }

        if (TextUtils.isEmpty(getEdtNewpswdConfirm.getText()) ) {
            ToastUtil.show(context, R.string.pswd_confirm_null, Toast.LENGTH_SHORT);
            getEdtNewpswdConfirm.requestFocus();

            return;
        }
        confirmPswd = getEdtNewpswdConfirm.getText().toString().trim();
        // Both values are trimmed, so "abc123 " and "abc123" count as equal.
        if (!newPswd.equals(confirmPswd)) {
            ToastUtil.show(context, R.string.pswd_not_same, Toast.LENGTH_SHORT);
            getEdtNewpswdConfirm.requestFocus();

            return;
        }
        showLoading();
        // Each commit starts a new thread for the network call, and the dialog shown just before
        // stays up until a result message arrives.
        new Thread(){

            @Override
            public void run() {
                super.run();
                int result = pswdApi.changePassword(userId, "", newPswd);
                // A result of -1 posts msgOldPswdError, 1 posts msgSuccess and any other value
                // posts msgFailed.
                if (result == -1) {
                    handler.sendEmptyMessage(msgOldPswdError);
                    return;
                }
                if (result == 1) {
                    handler.sendEmptyMessage(msgSuccess);
                    return;
                }
                handler.sendEmptyMessage(msgFailed);
            }
        }.start();
    }

    private void showLoading(){
        // The isShowing guards let showLoading and hideLoading be called repeatedly without
        // showing twice or dismissing a hidden dialog.
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    private void hideLoading(){
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Built during construction, so it is bound to that thread's Looper, normally the main one,
     * which lets handleMessage touch views.
     */
    private final Handler handler = new FragmentHandler(ResetPswd2Fragment.this);


    private static class FragmentHandler extends Handler{
        ResetPswd2Fragment fragment = null;

        public  FragmentHandler(ResetPswd2Fragment fragment){
            WeakReference<ResetPswd2Fragment> weakReference = new WeakReference<ResetPswd2Fragment>(fragment);
            this.fragment = weakReference.get();
        }

        @Override
        public void handleMessage(Message msg) {
            fragment.handleMessage(msg);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        // Every handled branch hides the loading dialog before showing its toast.
        switch (msg.what) {
            case msgSuccess:
                hideLoading();

                ToastUtil.show(context, "修改成功", Toast.LENGTH_SHORT);

                // The screen may have been left while the request ran.
                if (getActivity() != null) {
                    getActivity().setResult(AppConfig.getPasswordResetResultCode());
                    getActivity().finish();
                }

                break;
            case msgOldPswdError:
                hideLoading();

                ToastUtil.show(context, R.string.old_pswd_error, Toast.LENGTH_SHORT);
                break;
            case msgFailed:
                hideLoading();

                ToastUtil.show(context, "出错", Toast.LENGTH_SHORT);
                break;
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view fields bound in onCreateView; the unbinder throws if this runs a
        // second time.
        unbinder.unbind();
    }

    @OnClick({R.id.btn_return, R.id.get_btn_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_return:
                // simulate the back key
                try {
                    // Wrapped in try because getActivity() can return null once the fragment is
                    // detached; the exception is only printed.
                    getActivity().onBackPressed();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.get_btn_commit:
                commitNewPswd();
                break;
        }
    }

}
