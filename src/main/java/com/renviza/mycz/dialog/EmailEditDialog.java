/*
 * Edit dialog for a user's email that validates the typed address and saves it through a
 * ModifyTask. The base dialog is seeded with the current email, or with an empty string when that
 * is null. The right button submits and the left button closes.
 */
package com.renviza.mycz.dialog;

import android.content.Context;
import android.view.View;

import com.renviza.base.BaseEditDialog;
import com.renviza.greendao.UserInfo;
import com.renviza.kdmsp.tool.PhoneValidator;
import com.renviza.kdmsp.tool.ToastUtil;
import com.renviza.mycz.R;

public class EmailEditDialog extends BaseEditDialog implements View.OnClickListener {

    public EmailEditDialog(Context ctx, UserInfo userInfo) {
        super(ctx, userInfo.getEmail() == null ? "" : userInfo.getEmail());
        this.userInfo = userInfo;
    }

    @Override
    protected void initContent() {
        super.initContent();
        infoText.setText(R.string.info_email);

        inputEdit.setText(content);
        inputEdit.setFocusable(true);
        inputEdit.setFocusableInTouchMode(true);
        inputEdit.setMaxLines(20);

        // A non-empty current email disables the field, so text can be typed only when the account
        // has no email yet.
        if (!content.isEmpty()) {
            inputEdit.setEnabled(false);
        }

        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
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

    private UserInfo userInfo;

    @Override
    protected void submitInput() {
        super.submitInput();

        // A failed check returns with the dialog still open so the user can correct the text.
        if (!PhoneValidator.isEmail(content)) {
            ToastUtil.show(context, R.string.email_error,0);
            return;
        }
        // An unchanged address skips the save and simply closes the dialog.
        if (content.equals(userInfo.getEmail())) {
            hideLoading();
            dismiss();
            return;
        }
        showLoading();
        // The given UserInfo is updated before the task starts, and the task receives that same
        // object.
        userInfo.setEmail(content);
        new ModifyTask(userInfo).execute();
    }
}
