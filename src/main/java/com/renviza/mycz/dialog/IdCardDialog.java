/*
 * Edits the ID card number of a UserInfo. The stored value seeds the input, confirm validates it
 * with PhoneValidator.isIdCard, and a changed valid value is written into userInfo and saved
 * through ModifyTask.
 */
package com.renviza.mycz.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.renviza.base.BaseEditDialog;
import com.renviza.greendao.UserInfo;
import com.renviza.kdmsp.tool.PhoneValidator;
import com.renviza.kdmsp.tool.ToastUtil;
import com.renviza.mycz.R;

public class IdCardDialog extends BaseEditDialog implements View.OnClickListener{

    private UserInfo userInfo;

    public IdCardDialog(Context context, UserInfo u) {
        super(context, u.getIDCard() == null ? "" : u.getIDCard());
        userInfo = u;
    }

    @Override
    protected void initContent() {
        super.initContent();
        infoText.setText(R.string.info_idcard);
        inputEdit.setText(content);
        inputEdit.setFocusable(true);
        inputEdit.setFocusableInTouchMode(true);
        inputEdit.setMaxLines(20);
        // Once an ID card is stored, the field is disabled, so the stored number cannot be changed
        // by typing here.
        if (!content.isEmpty())
            inputEdit.setEnabled(false);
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

    @Override
    protected void submitInput() {
        super.submitInput();
        // The check used here is PhoneValidator.isIdCard, so any input it rejects shows the ID card
        // error and nothing is sent.
        if (!PhoneValidator.isIdCard(content))
            ToastUtil.show(context, R.string.idcard_error, Toast.LENGTH_SHORT);
        else if (content.equals(userInfo.getIDCard())) {
            // A valid value equal to the stored one closes the dialog without sending anything.
            hideLoading();
            dismiss();
        } else {
            // Only a valid, changed value reaches this point, and userInfo is updated before the
            // task runs.
            showLoading();
            userInfo.setIDCard(content);
            new BaseEditDialog.ModifyTask(userInfo).execute();
        }
    }
}
