/*
 * Bottom-sheet dialog that saves a user's sex as soon as an option is tapped. onCreate inflates
 * the layout, marks the stored value through refreshSex and attaches the click listeners. onClick
 * records the choice and calls saveSex, which sets it on userInfo and calls
 * MemberService.modifyInfo on a new thread. The thread reports back through SexHandler as message
 * 1, with the result in arg1, or as message 2 for a negative result. handleResult then notifies
 * the listener and closes, or shows an error, unless the dialog was cancelled.
 */
package com.renviza.mycz.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.renviza.greendao.UserInfo;
import com.renviza.kdmsp.tool.LogHelper;
import com.renviza.kdmsp.tool.ToastUtil;
import com.renviza.mycz.R;
import com.renviza.mycz.api.MemberService;
import com.renviza.mycz.callback.PositionCallback;
import com.renviza.mycz.util.NetworkUtil;
import com.renviza.mycz.util.PlaceholderHelper;
import com.renviza.mycz.util.WeakHandler;

public class SexDialog extends Dialog implements View.OnClickListener {

    SexHandler handler;
    /**
     * A value of -1 means nothing has been chosen in this dialog, and saveSex ignores negative
     * values.
     */
    private int selectedSex = -1; //选中的性别
    private final int maleValue = 1;

    private final int femaleValue = 2;
    private Context context;
    /**
     * Set by cancel(); once true, the results of a running request are dropped.
     */
    private boolean cancelled = false; // 取消修改

    private MemberService userInfoManager;
    private UserInfo userInfo;

    private LoadingDialog loadingDialog;

    private RelativeLayout maleLayout;
    private RelativeLayout femaleLayout;
    private RelativeLayout secretLayout;
    private ImageView maleIcon;
    private ImageView femaleIcon;
    private ImageView secretIcon;

    public SexDialog(Context context, UserInfo u, MemberService manager) {
        super(context, R.style.Theme_No_Title_Dialog);
        handler = new SexHandler(this);
        this.context = context;
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);
        selectedSex = -1;
        userInfo = u;
        userInfoManager = manager;
        // The loading dialog is created once and reused. showLoading and hideLoading check
        // isShowing, so repeated calls neither show it twice nor dismiss it twice.
        loadingDialog = new LoadingDialog(this.context);
        loadingDialog.setMessage(R.string.sending);
    }

    public void setListener(PositionCallback listener) {
        this.listener = listener;
    }

    private void showLoading() {
        if (loadingDialog != null && !loadingDialog.isShowing())
            loadingDialog.show();
    }

    private void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_change_sex);
        Window window = getWindow();
        window.setWindowAnimations(R.style.bottom_menu_anim);
        window.setGravity(Gravity.BOTTOM);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        findViews();
        refreshSex();
        setListeners();
    }

    private void refreshSex() {
        //初始化为空
        selectedSex = -1;
        // The stored sex only moves the check icon. selectedSex stays -1, so nothing is saved
        // until the user taps an option.
        cancelled = false;
        if (userInfo == null)
            LogHelper.error("数据有问题");
        // Values 1, 2 and 3 mark male, female and secret; any other value leaves the icons
        // untouched.
        switch (userInfo.getSex()) {
            case 1:
                selectSex(maleIcon);
                break;
            case 2:
                selectSex(femaleIcon);
                break;
            case 3:
                selectSex(secretIcon);
                break;
        }
    }

    private void setListeners() {
        maleLayout.setOnClickListener(this);
        femaleLayout.setOnClickListener(this);
        secretLayout.setOnClickListener(this);
    }

    private void findViews() {
        maleLayout = (RelativeLayout) findViewById(R.id.dialog_more_set_male);
        femaleLayout = (RelativeLayout) findViewById(R.id.dialog_more_female);
        secretLayout = (RelativeLayout) findViewById(R.id.dialog_more_secret);
        maleIcon = (ImageView) findViewById(R.id.dialog_sex_img_male);
        femaleIcon = (ImageView) findViewById(R.id.dialog_sex_img_female);
        secretIcon = (ImageView) findViewById(R.id.dialog_sex_img_secret);
    }

    /**
     * Hides all three icons before showing the chosen one, so exactly one is visible afterwards.
     */
    private void selectSex(View selected) {
        maleIcon.setVisibility(View.INVISIBLE);
        femaleIcon.setVisibility(View.INVISIBLE);
        secretIcon.setVisibility(View.INVISIBLE);
        selected.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_more_set_male:
                selectedSex = maleValue;
                selectSex(maleIcon);
                break;
            case R.id.dialog_more_female:
                selectedSex = femaleValue;
                selectSex(femaleIcon);
                break;
            case R.id.dialog_more_secret:
                selectedSex = 3;
                selectSex(secretIcon);
                break;
        }
        // A click that matches no case keeps the previous selectedSex, so a value already chosen
        // would be saved again.
        saveSex(selectedSex);
    }

    @Override
    public void cancel() {
        super.cancel();
        cancelled = true;
    }

    public PositionCallback listener;

    private void saveSex(final int sex) {
        if (sex < 0)
            return;
        if (!NetworkUtil.checkNetwork(this.context, true))
            return;
        showLoading();
        // The new sex is written into userInfo before the request, and neither result branch
        // resets it, so the object already holds the choice when message 2 arrives.
        userInfo.setSex(selectedSex);
        new Thread() {
            @Override
            public void run() {
                super.run();
                // A result of 0 or more becomes message 1 with the value in arg1; anything
                // negative becomes message 2.
                int value = userInfoManager.modifyInfo(userInfo);
                if (value >= 0) {
                    Message msg = handler.obtainMessage(1);
                    msg.arg1 = value;
                    handler.sendMessage(msg);
                } else
                    handler.sendEmptyMessage(2);
            }
        }.start();
    }

    private void handleResult(Message msg) {
        // A cancelled dialog ignores both results, including the hideLoading calls below.
        if (cancelled)
            return;
        switch (msg.what) {
            case 1:
                // Only a positive result is passed to PlaceholderHelper; zero still counts as success
                // and closes the dialog.
                if (msg.arg1 > 0)
                    PlaceholderHelper.placeholder(context, msg.arg1, true);
                hideLoading();
                // The listener receives the chosen value and the server result; for example,
                // choosing female with a result of 0 calls onItem(2, 0).
                if (listener != null)
                    listener.onItem(selectedSex, msg.arg1);
                dismiss();
                break;
            case 2:
                hideLoading();
                ToastUtil.show(context, R.string.modify_error, Toast.LENGTH_SHORT);
                break;
        }
    }

    private static class SexHandler extends WeakHandler<SexDialog> {
        SexDialog dialog = null;

        public SexHandler(SexDialog owner) {
            super(owner);
            // The owner is read once here and kept in a field. handleMessage forwards to it and
            // then runs the base handling.
            dialog = get();
        }

        @Override
        public void handleMessage(Message msg) {
            if (dialog != null)
                dialog.handleResult(msg);
            super.handleMessage(msg);
        }
    }
}
