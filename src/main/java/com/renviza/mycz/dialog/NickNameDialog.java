/*
 * Edits the nickname of a UserInfo; the stored nickname, or an empty string, seeds the input after
 * URL-decoding. On confirm, submitInput checks in order that the name changed, that it passes
 * UrlBuilder.isValidText and that it is 2 to 10 characters long. Only then does it write the
 * nickname and start ModifyTask. Each failed check shows a toast and leaves the dialog open.
 */
package com.renviza.mycz.dialog;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.renviza.base.BaseEditDialog;
import com.renviza.greendao.UserInfo;
import com.renviza.kdmsp.tool.ToastUtil;
import com.renviza.mycz.R;
import com.renviza.mycz.util.UrlBuilder;

import java.net.URLDecoder;

public class NickNameDialog extends BaseEditDialog implements View.OnClickListener {

    private UserInfo userInfo;

    public NickNameDialog(Context context, UserInfo u) {
        super(context, u.getNickName() == null ? "" : u.getNickName());
        this.userInfo = u;
    }

    @Override
    protected void initContent() {
        super.initContent();
        inputEdit.setMaxLines(20);
        // The field takes up to 20 characters, more than the 10 allowed on submit, so longer names
        // are rejected only at confirm.
        inputEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        infoText.setText(context.getString(R.string.info_nickname));
        // The one-argument decode uses the platform default charset, unlike the UTF-8 decode in
        // the address dialog.
        inputEdit.setText(URLDecoder.decode(content));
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
        // An empty entry leaves content at the stored nickname, so it is reported as unchanged;
        // with no stored nickname it fails the text check.
        if (!TextUtils.isEmpty(content) && content.equals(userInfo.getNickName()))
            ToastUtil.show(context, "昵称没有修改", Toast.LENGTH_SHORT);
        else if (!UrlBuilder.isValidText(content))
            ToastUtil.show(context, "文字内容不符合规范，请检查", Toast.LENGTH_SHORT);
        else if (content.length() < 2 || content.length() > 10) {
            // Length counts UTF-16 chars. A 1-character or an 11-character name gets this toast,
            // while a 10-character one passes.
            ToastUtil.show(context, "昵称需为2-10个字符", Toast.LENGTH_SHORT);
        } else if (content.equals(userInfo.getNickName())) {
            hideLoading();
            dismiss();
        } else {
            // The nickname is set on userInfo before the task runs, with the loading indicator
            // showing.
            showLoading();
            userInfo.setNickName(content);
            new BaseEditDialog.ModifyTask(userInfo).execute();
        }
    }
}
