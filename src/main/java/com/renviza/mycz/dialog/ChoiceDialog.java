/*
 * Bottom-anchored two-button prompt that shows a fixed message and reports the confirming button
 * to a SelectionCallback. The constructor only stores the text. onCreate inflates the shared
 * confirm layout, binds both buttons and fills the text, so the views exist only after the dialog
 * is first shown. Which button confirms depends on leftConfirms, and the other one cancels.
 * Touching outside or pressing back also cancels.
 */
package com.renviza.mycz.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renviza.mycz.R;
import com.renviza.mycz.callback.SelectionCallback;

public class ChoiceDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private String content;

    public ChoiceDialog(Context ctx, String content) {
        super(ctx, R.style.Theme_No_Title_Dialog);
        this.context = ctx;
        this.content = content;
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    /**
     * Starts false, which makes the right button confirm and the left button cancel.
     */
    private boolean leftConfirms = false;
    /**
     * Button labels; an empty string keeps whatever label the layout defines.
     */
    private String leftText = "", rightText = "";
    private SelectionCallback listener;

    public void setListener(SelectionCallback listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_make_sure);

        Window window = getWindow();
        window.setWindowAnimations(R.style.bottom_menu_anim);  //添加动画
        window.setGravity(Gravity.BOTTOM);
        // Full width and content height, so the sheet spans the bottom edge of the screen.
        getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        // Order matters: the listeners and the text both need the views that findViews looks up.
        findViews();
        setClickListeners();
        fillContent();
    }

    private Button leftButton, rightButton;
    private TextView contentView;

    private void findViews() {
        leftButton = findViewById(R.id.dialog_btn_left);
        rightButton = findViewById(R.id.dialog_btn_right);
        contentView = findViewById(R.id.dialog_txt_content);
    }

    private void setClickListeners() {
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
    }

    private void fillContent() {
        contentView.setText(content);

        if (!TextUtils.isEmpty(leftText)) {
            leftButton.setText(leftText);
        }
        if (!TextUtils.isEmpty(rightText)) {
            rightButton.setText(rightText);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_btn_left:
                if (leftConfirms) {
                    if (listener != null) {
                        // The tag is set only when a listener exists, and the listener receives
                        // the clicked button itself, tagged true, rather than a Boolean.
                        v.setTag(true);
                        listener.onSelected(v);
                    }
                    dismiss();
                } else {
                    // cancel fires any cancel listener before dismissing, so callers can tell a
                    // refusal apart from the confirm path, which only dismisses.
                    cancel();
                }
                break;
            case R.id.dialog_btn_right:
                if (!leftConfirms) {
                    if (listener != null) {
                        v.setTag(true);
                        listener.onSelected(v);
                    }
                    dismiss();
                } else {
                    cancel();
                }
                break;
            default:
                break;
        }
    }
}
