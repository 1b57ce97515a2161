/*
 * Runs real-name verification in one of two flows chosen by the intent's type. Both begin by
 * reading and validating the inputs into the name, idCard and phone fields, which the background
 * tasks then use. The SMS flow needs a successful code request, whose returned tranCode is sent
 * back with the typed code; the liveness flow fetches parameters and hands over to
 * LivenessResultDialog. Either success sets the real-name result code and closes the screen, while
 * countdownHandler keeps the code button disabled between SMS requests.
 */
package com.renviza.mycz.ui.user;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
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

import com.ralvovan.liveness.LivenessParam;
import com.ralvovan.liveness.LivenessResultDialog;
import com.renviza.base.AppConfig;
import com.renviza.base.MyBaseActivity;
import com.renviza.kdmsp.tool.PhoneValidator;
import com.renviza.kdmsp.tool.ToastUtil;
import com.renviza.mycz.R;
import com.renviza.mycz.api.LivenessApi;
import com.renviza.mycz.api.MemberService;
import com.renviza.mycz.callback.DataCallback;
import com.renviza.mycz.dialog.LoadingDialog;
import com.renviza.mycz.task.RealNameSmsTask;
import com.renviza.mycz.task.StringResultTask;
import com.renviza.mycz.util.NetworkUtil;

/**
 * 实名认证详情：type 1 为姓名、身份证号码和手机号码经短信验证码认证；type 200 为姓名、身份证号码
 * 加活体检测认证。认证成功后认证状态已同步保存，返回结果 2053。
 */
public class RealNameAutDetailActivity extends MyBaseActivity {

    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.real_name_aut_edt_name)
    EditText realNameAutEdtName;
    @BindView(R.id.real_name_aut_edt_idcard)
    EditText realNameAutEdtIdcard;
    @BindView(R.id.real_name_aut_edt_phone)
    EditText realNameAutEdtPhone;
    @BindView(R.id.real_name_aut_edt_code)
    EditText realNameAutEdtCode;
    @BindView(R.id.real_name_aut_layout_phone)
    View realNameAutLayoutPhone;
    @BindView(R.id.real_name_aut_btn_sub_code)
    TextView realNameAutBtnSubCode;
    @BindView(R.id.real_name_aut_btn_commit)
    TextView realNameAutBtnCommit;

    /**
     * Created in afterCreate, so showProgress and hideProgress skip it while it is still null.
     */
    private LoadingDialog progressDialog;

    /**
     * 1：运营商认证；200：活体检测认证。
     */
    private int type = 1;

    /**
     * Returned by the SMS request and sent back with the code; empty until an SMS was sent.
     */
    private String tranCode = "";

    /**
     * Seconds left before the code button can be used again.
     */
    private int countdown = 60;

    private String name = "";
    private String idCard = "";
    private String phone = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are bound before super.onCreate, because initViews uses the bound fields.
        setContentView(R.layout.activity_real_name_aut_detail);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        // Any value other than 200, including a missing extra, gets the SMS flow; e.g. type 3
        // behaves like 1.
        type = getIntent().getIntExtra("type", 1);
        txtTitle.setText(type == 200 ? R.string.real_name_aut_title_3_1 : R.string.real_name_aut_title_1);
        // The liveness check needs no phone or SMS code.
        if (type == 200) {
            realNameAutLayoutPhone.setVisibility(View.GONE);
        }
    }

    @Override
    protected void afterCreate() {
        progressDialog = new LoadingDialog(context);
        progressDialog.setMessage(R.string.progress_data_loading);
    }

    @Override
    protected void onDestroy() {
        // Removes every pending countdown message, so no tick updates the button after the screen
        // is gone.
        countdownHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @OnClick({R.id.btn_return, R.id.real_name_aut_btn_sub_code, R.id.real_name_aut_btn_commit})
    public void onViewClicked(View view) {
        // One listener serves three buttons; other ids are ignored.
        switch (view.getId()) {
            case R.id.btn_return:
                finish();
                break;
            case R.id.real_name_aut_btn_sub_code:
                sendVerifyCode();
                break;
            case R.id.real_name_aut_btn_commit:
                commitVerify();
                break;
            default:
        }
    }

    /**
     * Reads the fields and toasts the first one that is wrong; type 200 reads no phone.
     */
    private boolean readInput() {
        name = realNameAutEdtName.getText().toString().trim();
        idCard = realNameAutEdtIdcard.getText().toString().trim();
        // Phone is read even for type 200, where its row is hidden and its value unused.
        phone = realNameAutEdtPhone.getText().toString().trim();

        if (TextUtils.isEmpty(name)) {
            ToastUtil.show(context, "请输入真实姓名", Toast.LENGTH_SHORT);
            realNameAutEdtName.requestFocus();
            return false;
        } else if (!PhoneValidator.isIdCard(idCard)) {
            ToastUtil.show(context, "身份证号码格式不正确", Toast.LENGTH_SHORT);
            realNameAutEdtIdcard.requestFocus();
            return false;
        } else if (type == 200) {
            return true;
        } else if (TextUtils.isEmpty(phone)) {
            ToastUtil.show(context, R.string.phone_null, Toast.LENGTH_SHORT);
            realNameAutEdtPhone.requestFocus();
            return false;
        } else if (!PhoneValidator.isMobile(phone)) {
            ToastUtil.show(context, R.string.phone_error, Toast.LENGTH_SHORT);
            realNameAutEdtPhone.requestFocus();
            return false;
        }
        return true;
    }

    @SuppressLint("StaticFieldLeak")
    private void sendVerifyCode() {
        // readInput also refreshes the fields the task uses, so it runs on every request.
        if (!NetworkUtil.checkNetwork(context, true) || !readInput()) {
            return;
        }

        // The button stays disabled while the request runs and, after a sent SMS, until the
        // countdown ends.
        realNameAutBtnSubCode.setClickable(false);
        showProgress();
        new RealNameSmsTask(context, phone, idCard, name) {
            @Override
            public void onSuccess(String result) {
                // Hidden before either branch, so the dialog does not stay up after a reply.
                hideProgress();
                // An empty result means the SMS was not sent; otherwise it is the transaction
                // code the check needs.
                if (TextUtils.isEmpty(result)) {
                    ToastUtil.show(context, "短信发送失败", Toast.LENGTH_SHORT);
                    // Re-enabled only on failure; on success the countdown keeps the button
                    // disabled until it ends.
                    realNameAutBtnSubCode.setClickable(true);
                } else {
                    // Kept for commitVerify; a later successful SMS replaces it.
                    tranCode = result;
                    ToastUtil.show(context, "短信发送成功", Toast.LENGTH_SHORT);
                    // Starts the countdown at once, so the first tick shows 60.
                    countdownHandler.sendEmptyMessage(0);
                }
            }
        }.execute();
    }

    @SuppressLint("StaticFieldLeak")
    private void commitVerify() {
        // Network and input checks come first for both flows, so type 200 also needs a valid name
        // and ID number.
        if (!NetworkUtil.checkNetwork(context, true) || !readInput()) {
            return;
        }
        // The liveness flow skips the SMS code and tranCode checks.
        if (type == 200) {
            startLiveness();
            return;
        }

        String code = realNameAutEdtCode.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            ToastUtil.show(context, R.string.verified_code_net_hint, Toast.LENGTH_SHORT);
            realNameAutEdtCode.requestFocus();
            return;
        }
        // Stops a check that has a typed code but no SMS transaction to go with it.
        if (TextUtils.isEmpty(tranCode)) {
            ToastUtil.show(context, "请先获取验证码", Toast.LENGTH_SHORT);
            return;
        }

        showProgress();
        // Sends the values from this call's readInput together with the typed code and the stored
        // tranCode.
        new StringResultTask(context, phone, idCard, name, code, tranCode) {
            @Override
            public void onSuccess(String result) {
                hideProgress();
                // An empty result means verified; anything else is the message to show.
                if (TextUtils.isEmpty(result)) {
                    ToastUtil.show(context, "认证成功", Toast.LENGTH_SHORT);
                    // The result is set before finish so the calling screen receives it.
                    setResult(AppConfig.getRealNameResultCode());
                    finish();
                } else {
                    // The inputs keep their text and the button stays usable, so the user can try
                    // again.
                    ToastUtil.show(context, result, Toast.LENGTH_SHORT);
                }
            }
        }.execute();
    }

    /**
     * Type 200: the server's liveness parameters, the SDK's pictures of the param's actions, then
     * LivenessResultDialog sends them with the name and ID number and syncs the auth state.
     */
    @SuppressLint("StaticFieldLeak")
    private void startLiveness() {
        showProgress();
        // Created once and shared: the background call and the dialog use the same instance.
        final LivenessApi livenessApi = new LivenessApi(context);
        new AsyncTask<Void, Void, LivenessParam>() {
            @Override
            protected LivenessParam doInBackground(Void... params) {
                // Runs on the AsyncTask worker thread; a null return leads to the failure toast
                // below.
                return livenessApi.fetchLivenessParam();
            }

            @Override
            protected void onPostExecute(LivenessParam param) {
                // onPostExecute runs on the main thread, so the dialog and toasts can be shown
                // here.
                hideProgress();
                if (param == null) {
                    ToastUtil.show(context, "认证失败", Toast.LENGTH_SHORT);
                    return;
                }
                LivenessResultDialog dialog = new LivenessResultDialog(context, livenessApi,
                        new MemberService(context), name, idCard, actionsOf(param), param);
                dialog.setIGotDataListener(new DataCallback() {
                    @Override
                    public void onGotData(Object data) {
                        // The dialog must pass a Boolean; any other object makes this cast throw,
                        // and null fails when unboxed.
                        if ((Boolean) data) {
                            ToastUtil.show(context, "认证成功", Toast.LENGTH_SHORT);
                            setResult(AppConfig.getRealNameResultCode());
                            finish();
                        } else {
                            ToastUtil.show(context, "认证失败", Toast.LENGTH_SHORT);
                        }
                    }
                });
                dialog.show();
            }
        }.execute();
    }

    /**
     * The param's action is how many motions are done (1 to 4), in MotionPagerAdapter's order:
     * blink, mouth, yaw, nod.
     */
    private static int[] actionsOf(LivenessParam param) {
        // The action must be a decimal integer string: "3" gives {0, 1, 2}, that is blink, mouth
        // and yaw, "0" gives an empty array, and a negative count or non-numeric text throws.
        int[] actions = new int[Integer.parseInt(param.getAction())];
        for (int i = 0; i < actions.length; i++) {
            actions[i] = i;
        }
        return actions;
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
     * Each message shows the seconds left and posts the next one a second later; at 0 the button
     * is enabled again and the count reset.
     */
    @SuppressLint("HandlerLeak")
    private final Handler countdownHandler = new Handler() {
        // Created during the activity's construction on the main thread, this handler runs there
        // too, so it may touch the button.
        @Override
        public void handleMessage(Message msg) {
            // Starting at 60, ticks show 60 down to 1 about a second apart; the 61st tick, at 0,
            // restores the label, re-enables the button and resets the count for the next SMS.
            if (countdown > 0) {
                realNameAutBtnSubCode.setText("重新发送(" + countdown + ")");
                countdown--;
                // Each tick schedules the next, so removing messages in onDestroy ends the chain.
                sendEmptyMessageDelayed(0, 1000);
            } else {
                realNameAutBtnSubCode.setText("获取验证码");
                realNameAutBtnSubCode.setClickable(true);
                countdown = 60;
            }
        }
    };
}
