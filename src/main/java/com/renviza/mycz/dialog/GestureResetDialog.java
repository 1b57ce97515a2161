/*
 * Asks for the account password and, when it matches the saved login password, resets the stored
 * gesture password. The input is masked; the right button submits and the left button closes. When
 * no user is logged in, nothing is checked and the dialog stays open without any message.
 */
package com.renviza.mycz.dialog;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;

import com.renviza.base.AppConfig;
import com.renviza.base.BaseEditDialog;
import com.renviza.kdmsp.tool.ToastUtil;
import com.renviza.mycz.R;
import com.renviza.mycz.prefs.AppPrefs;
import com.renviza.mycz.prefs.LoginPrefs;

public class GestureResetDialog extends BaseEditDialog implements View.OnClickListener {

    public GestureResetDialog(Context ctx) {
        super(ctx, null);
    }

    @Override
    protected void initContent() {
        super.initContent();
        inputEdit.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);

        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);

        infoText.setText(context.getString(R.string.gesture_reset_input_des));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_btn_left:
                dismiss();
                break;
            case R.id.dialog_btn_right:
                submitInput();
                break;
        }
    }

    @Override
    protected void submitInput() {
        super.submitInput();
        // An empty entry shows a toast and keeps the dialog open.
        if (TextUtils.isEmpty(content)) {
            ToastUtil.show(context, "密码不能为空",0);
            return;
        }
        String pwd = content;
        if (AppConfig.isLoggedIn()) {
            // Index 1 of LoginPrefs.getCredentials holds the decrypted saved password.
            String pass = LoginPrefs.getCredentials(context)[1];
            if (pass.equals(pwd)) {
                dismiss();
                // The reset is done by saving null through AppPrefs.saveGesturePassword, after the
                // dialog is dismissed.
                AppPrefs.saveGesturePassword(context, null);
                ToastUtil.show(context, "密码重置成功",0);

            } else {
                ToastUtil.show(context, "密码输入错误",0);
            }
        }
    }
}
