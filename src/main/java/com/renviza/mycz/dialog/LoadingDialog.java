/*
 * Progress dialog with an optional message that records whether it was cancelled. The layout is
 * set in the constructor, so messageView exists from the start. setMessage only stores the text,
 * and onCreate shows it when the dialog is first displayed.
 */
package com.renviza.mycz.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.renviza.mycz.R;

public class LoadingDialog extends Dialog {

    private String message = "";
    private Context context;

    public LoadingDialog(Context context) {
        super(context, R.style.Theme_No_Title_Dialog);
        setContentView(R.layout.dialog_loading);
        this.context = context;
        messageView = findViewById(R.id.txt);
        setCancelable(true);
        // Back press cancels the dialog; touches outside it do not.
        setCanceledOnTouchOutside(false);
        cancelled = false;
    }

    private TextView messageView;

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMessage(int resId) {
        setMessage(context.getString(resId));
    }

    /**
     * Becomes true after cancel() and is reset on creation; dismiss() alone leaves it unchanged,
     * so callers can tell a user cancel from a normal close.
     */
    public boolean cancelled = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cancelled = false;
        // An empty message leaves the text view with the visibility the layout gives it.
        if (!TextUtils.isEmpty(message)) {
            if (messageView.getVisibility() != View.VISIBLE) {
                messageView.setVisibility(View.VISIBLE);
            }
            messageView.setText(message);
        }
    }

    @Override
    public void cancel() {
        super.cancel();
        cancelled = true;
    }
}
