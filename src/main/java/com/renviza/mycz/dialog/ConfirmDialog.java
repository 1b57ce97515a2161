/*
 * Bottom-anchored yes/no sheet with separate SelectionCallbacks for the left and right buttons,
 * plus one shared instance per Context. Texts given to the setters reach the views only in
 * onCreate, which runs on the first show. setMessage both updates an existing view and shows the
 * dialog, so labels and listeners must be set before it is called. Each click dismisses first and
 * then calls that side's listener with Boolean true.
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

public class ConfirmDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private String message;

    public ConfirmDialog(Context ctx) {
        super(ctx, R.style.Theme_No_Title_Dialog);
        this.context = ctx;
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    public ConfirmDialog(Context ctx, String content) {
        super(ctx, R.style.Theme_No_Title_Dialog);
        this.context = ctx;
        this.message = content;
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }


    private String leftText = "", rightText = "";
    private SelectionCallback rightListener, leftListener;
    /**
     * When false, onCreate gives the left button no click listener, disables it and dims it to 40%
     * opacity.
     */
    private boolean leftEnabled = true;


    public void setRightListener(SelectionCallback listener) {
        this.rightListener = listener;
    }

    public void setLeftListener(SelectionCallback listener) {

        this.leftListener = listener;

    }

    /**
     * Shared dialog that getInstance reuses for as long as the same Context object is passed.
     */
    public static ConfirmDialog instance;

    /**
     * Returns the cached dialog only when it was built for this exact Context, compared by
     * reference; otherwise it builds a new one. The second check inside the lock stops two threads
     * from each replacing the instance. Passing a different Context drops the old dialog together
     * with its listeners and texts.
     */
    public static ConfirmDialog getInstance(Context ctx) {
        if (instance == null || instance.context != ctx) {
            synchronized (ConfirmDialog.class) {
                if (instance == null || instance.context != ctx) {
                    instance = new ConfirmDialog(ctx);
                }
            }
        }
        return instance;
    }


    /**
     * Before the first show contentView is null, so the message is only stored and fillContent
     * applies it in onCreate; after that the view is updated in place.
     */
    public void setMessage(String message) {
        this.message = message;

        if (contentView != null) {
            contentView.setText(this.message);
        }
        if (!this.isShowing()) {
            this.show();
        }
    }

    /**
     * Takes effect only when called before the dialog is first shown, because only fillContent
     * copies it into the button.
     */
    public void setLeftText(String title) {
        this.leftText = title;
    }

    public void setRightText(String title) {
        this.rightText = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_make_sure);

        Window window = getWindow();
        window.setWindowAnimations(R.style.bottom_menu_anim);  //添加动画
        window.setGravity(Gravity.BOTTOM);
        getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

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
        rightButton.setOnClickListener(this);
        if (leftEnabled) {
            leftButton.setOnClickListener(this);
        }

    }

    private void fillContent() {
        contentView.setText(message);

        if (!TextUtils.isEmpty(leftText)) {
            leftButton.setText(leftText);
        }
        if (!TextUtils.isEmpty(rightText)) {
            rightButton.setText(rightText);
        }
        if (!leftEnabled) {
            leftButton.setEnabled(leftEnabled);
            com.nineoldandroids.view.ViewHelper.setAlpha(leftButton, 0.4f);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_btn_left:
                // Dismissing before the callback lets the listener show another dialog, even this
                // shared one, without it being closed right afterwards.
                dismiss();
                if (leftListener != null) {
                    // Passes Boolean true, whereas ChoiceDialog passes the clicked view.
                    leftListener.onSelected(true);
                }
                break;

            case R.id.dialog_btn_right:
                dismiss();
                if (rightListener != null) {
                    rightListener.onSelected(true);
                }
                break;
            default:
                break;
        }
    }
}
