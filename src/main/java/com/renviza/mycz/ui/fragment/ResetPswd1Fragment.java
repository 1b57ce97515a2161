/*
 * Runs the first step of a password reset: the user enters a phone number, requests an SMS code,
 * then submits that code. A code request calls ResetCodeTask with argument 1, while a worker
 * thread counts the resend button down from 60. Submitting calls ResetCodeTask with argument 2. On
 * a positive result, verifyUser looks the phone up through MemberService on another thread. The
 * user id it finds comes back through ResetPswd1Handler to handleMessage, which replaces this step
 * with ResetPswd2Fragment.
 */
package com.renviza.mycz.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.renviza.base.MyBaseFragment;
import com.renviza.kdmsp.tool.LogHelper;
import com.renviza.kdmsp.tool.PhoneValidator;
import com.renviza.kdmsp.tool.ToastUtil;
import com.renviza.mycz.R;
import com.renviza.mycz.api.MemberService;
import com.renviza.mycz.dialog.LoadingDialog;
import com.renviza.mycz.task.ResetCodeTask;
import com.renviza.mycz.util.NetworkUtil;
import com.renviza.mycz.util.WeakHandler;

/**
 * Reset password fragment1(Verify phone)
 */

public class ResetPswd1Fragment extends MyBaseFragment {

    /**
     * Argument key under which handleMessage passes the found user id to ResetPswd2Fragment.
     */
    public static String userIdKey = "user_id";

    Unbinder unbinder;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.get_edt_phone)
    EditText getEdtPhone;
    @BindView(R.id.info_btn_sub_code)
    TextView infoBtnSubCode;
    @BindView(R.id.info_edt_code_et)
    EditText infoEdtCodeEt;
    @BindView(R.id.layout_widget)
    LinearLayout layoutWidget;
    @BindView(R.id.login_btn_login)
    Button loginBtnLogin;

    /**
     * Message.what values sent by the verifyUser worker thread.
     */
    private final int msgVerifyOk = 1;
    private final int msgUserError = 2;
    private final int msgError = 3;

    private Context context;

    /**
     * Trimmed phone number, rewritten on each send or submit. verifyUser reads it from its worker
     * thread.
     */
    private String phone = "";

    private LoadingDialog progressDialog;
    private MemberService userService;

    /**
     * Seconds left before a code can be requested again. The countdown thread decrements it, and
     * the -8 message sets it back to 60.
     */
    private int countdown = 60;

    private final ResetPswd1Handler handler = new ResetPswd1Handler(this);
    /**
     * fragment is taken from get() once, in the constructor. Each message goes to the fragment's
     * handleMessage when that value was non-null, then to WeakHandler's own handleMessage.
     */
    private static class ResetPswd1Handler extends WeakHandler<ResetPswd1Fragment>{

        ResetPswd1Fragment fragment = null;

        public ResetPswd1Handler(ResetPswd1Fragment fragment) {
            super(fragment);

            this.fragment = get();
        }

        @Override
        public void handleMessage(Message msg) {

            if (fragment != null) {
                fragment.handleMessage(msg);
            }
            super.handleMessage(msg);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_reset_pswd_1, container,
                false);
        // context is set here, before initView uses it for the service and the dialog.
        context = getActivity();
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs once the activity exists, after onCreateView has bound the views that initView
        // writes to.
        initView();
    }

    private void initView() {
        txtTitle.setText("找回密码 1.验证用户信息");

        userService = new MemberService(context);
        progressDialog = new LoadingDialog(context);
        progressDialog.setMessage(R.string.progress_data_loading);
    }

    @SuppressLint("StaticFieldLeak")
    private void sendVerifyCode(){
        if (!NetworkUtil.isNetworkAvailable(context, true)){
            return;
        }

        if (TextUtils.isEmpty(getEdtPhone.getText())) {
            ToastUtil.show(context, R.string.phone_null, Toast.LENGTH_SHORT);
            getEdtPhone.requestFocus();
            return;
        }

        phone = getEdtPhone.getText().toString().trim();


        // The number passes if any one of the mobile, landline or virtual checks accepts it.
        if (!PhoneValidator.isMobile(phone) && !PhoneValidator.isLandline(phone)
                && !PhoneValidator.isVirtual(phone)) {
            ToastUtil.show(context, R.string.phone_error, Toast.LENGTH_SHORT);

            getEdtPhone.requestFocus();
            return;
        }

        // Requests an SMS with argument 1 and an empty code. onSuccess only reports the result,
        // and the countdown below starts without waiting for it.
        new ResetCodeTask(context, 1, phone, ""){
            @Override
            public void onSuccess(Integer data) {
                if (data==null)
                    LogHelper.error("返回值为空");
                else
                    ToastUtil.show(context, data>0?"短信发送成功":"短信发送失败", Toast.LENGTH_SHORT);
            }
        }.execute();

        // The button stays unclickable until the -8 message at the end of the countdown.
        infoBtnSubCode.setClickable(false);
        infoBtnSubCode.setText("重新发送(" + countdown + ")");

        new Thread(new Runnable(){

            @Override
            public void run() {
                // Trace from 60: a -9 is sent, the thread sleeps one second, then decrements. So
                // 60 ticks show 60 down to 1, countdown reaches 0, and -8 restores the button. An
                // interrupted sleep still decrements.
                while (countdown>0){
                    countdownHandler.sendEmptyMessage(-9);

                    if (countdown<=0)
                        break;

                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    countdown --;
                }

                countdownHandler.sendEmptyMessage(-8);
            }
        }).start();
    }

    private void showProgress(){
        if (progressDialog!=null && !progressDialog.isShowing()){
            progressDialog.show();
        }
    }

    private void hideProgress(){
        if (progressDialog!=null && progressDialog.isShowing()){
            progressDialog.dismiss();
        }
    }

    @SuppressLint("HandlerLeak")
    Handler countdownHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (stopped)
                return;

            if (msg.what==-9){
                infoBtnSubCode.setText("重新发送(" + countdown + ")");
            }else if (msg.what==-8){
                infoBtnSubCode.setText("获取验证码");
                infoBtnSubCode.setClickable(true);
                countdown = 60;
            }
        };
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the views bound in onCreateView.
        unbinder.unbind();
    }

    @SuppressLint("StaticFieldLeak")
    @OnClick({R.id.btn_return, R.id.info_btn_sub_code, R.id.login_btn_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_return:
                try {
                    // Goes back as the Back key does, through the activity's own back handling.
                    getActivity().onBackPressed();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case R.id.info_btn_sub_code:
                sendVerifyCode();
                break;
            case R.id.login_btn_login:
                //验证手机号码和验证码
                if (!NetworkUtil.isNetworkAvailable(context, true)){
                    return;
                }

                if (TextUtils.isEmpty(getEdtPhone.getText())) {
                    ToastUtil.show(context, R.string.phone_null, Toast.LENGTH_SHORT);
                    getEdtPhone.requestFocus();
                    return;
                }

                phone = getEdtPhone.getText().toString().trim();


                if (!PhoneValidator.isMobile(phone) && !PhoneValidator.isLandline(phone)
                        && !PhoneValidator.isVirtual(phone)) {
                    ToastUtil.show(context, R.string.phone_error, Toast.LENGTH_SHORT);

                    getEdtPhone.requestFocus();
                    return;
                }

                // The code only has to be non-empty here. ResetCodeTask with argument 2 checks it,
                // and only a positive result moves on to verifyUser.
                String code = infoEdtCodeEt.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    ToastUtil.show(context, R.string.verified_code_net_hint, Toast.LENGTH_SHORT);
                    return;
                }

                new ResetCodeTask(context, 2, phone, code){
                    @Override
                    public void onSuccess(Integer data) {
                        if (data!=null && data>0)
                            verifyUser();
                        else {
                            // A null or non-positive result shows a toast and hides any progress
                            // dialog.
                            ToastUtil.show(context, "验证码错误", Toast.LENGTH_SHORT);
                            hideProgress();
                        }
                    }
                }.execute();
                break;
        }
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // -9 is handled here too, with the same text update as countdownHandler.
            case -9:
                infoBtnSubCode.setText("重新发送(" + countdown + ")");
                break;
            case msgVerifyOk:
                hideProgress();
                // The screen may have been left while the request ran.
                if (getFragmentManager() == null) {
                    break;
                }
                ResetPswd2Fragment fragment = new ResetPswd2Fragment();

                Bundle args = new Bundle();
                // msg.arg1 holds the user id found by verifyUser.
                args.putInt(userIdKey, msg.arg1);
                fragment.setArguments(args);

                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.replace(R.id.getback_pswd_content, fragment);
                // The back stack entry lets going back return to this step.
                // commitAllowingStateLoss commits even after the activity's state has been saved.
                transaction.addToBackStack(null);
                transaction.commitAllowingStateLoss();

                break;
            case msgUserError:
                hideProgress();
                ToastUtil.show(context, R.string.userinfo_error, Toast.LENGTH_SHORT);
                break;
            case msgError:
                hideProgress();
                LogHelper.error("出错");
                break;
            default:
                break;
        }
    }

    private void verifyUser(){
        // Progress shows before the lookup, and every outcome below reaches a handleMessage case
        // that hides it.
        showProgress();

        new Thread(){
            @Override
            public void run() {
                super.run();
                int userId = userService.getUserIdByPhone(phone);
                // A positive id means the user was found, and the id travels in arg1. 0 becomes
                // msgUserError, and a negative value becomes msgError.
                if (userId>0){
                    Message msg = handler.obtainMessage(msgVerifyOk, userId, 0);
                    handler.sendMessage(msg);
                }else if (userId==0)
                    handler.sendEmptyMessage(msgUserError);
                else
                    handler.sendEmptyMessage(msgError);
            }
        }.start();

    }
}
