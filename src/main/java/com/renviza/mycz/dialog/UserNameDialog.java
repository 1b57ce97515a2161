/*
 * Edits the user name of a UserInfo. The stored name seeds the input after URL-decoding. On
 * confirm, an unchanged non-empty name, text that fails UrlBuilder.isValidText, or a length
 * outside 2 to 10 each gets a toast and leaves the dialog open. Any other input is written into
 * userInfo and saved through ModifyTask.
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

public class UserNameDialog extends BaseEditDialog implements View.OnClickListener {

    private UserInfo userInfo;
    private String placeholder = "";

    public UserNameDialog(Context context, UserInfo u) {
        super(context, u.getUserName() == null ? "" : u.getUserName());
        this.userInfo = u;
    }

    @Override
    protected void initContent() {
        super.initContent();
        inputEdit.setMaxLines(20);
        // Up to 20 characters can be typed, but only 2 to 10 are accepted on confirm, so a
        // 12-character name is typed freely and then rejected.
        inputEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        infoText.setText(context.getString(R.string.info_username));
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
        // An empty entry skips this branch and is never saved, because it fails either isValidText
        // or the length check.
        if (!TextUtils.isEmpty(content) && content.equals(userInfo.getUserName()))
            ToastUtil.show(context, "姓名没有修改", Toast.LENGTH_SHORT);
        else if (!UrlBuilder.isValidText(content))
            ToastUtil.show(context, "文字内容不符合规范，请检查", Toast.LENGTH_SHORT);
        else if (content.length() < 2 || content.length() > 10) {
            ToastUtil.show(context, "姓名需为2-10个字符", Toast.LENGTH_SHORT);
        } else if (content.equals(userInfo.getUserName())) {
            hideLoading();
            dismiss();
        } else {
            // The name is set on userInfo before the task runs, with the loading indicator
            // showing.
            showLoading();
            userInfo.setUserName(content);
            new BaseEditDialog.ModifyTask(userInfo).execute();
        }
    }
}
