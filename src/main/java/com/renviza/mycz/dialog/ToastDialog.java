/*
 * Centered message popup shown through showMessage. The message is kept in a field. On the first
 * show, onCreate sets the layout, finds the views and applies the message; while the dialog is
 * visible, later calls write the text straight to the view.
 */
package com.renviza.mycz.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renviza.mycz.R;

public class ToastDialog extends Dialog {

    private Context context;


    public ToastDialog(Context ctx) {
        super(ctx, R.style.Theme_No_Title_Dialog);
        this.context = ctx;
        message = "";
        mode = 0;
    }

    private String message;
    private int mode;

    /**
     * Before the view exists the text is only stored, and onCreate applies it.
     */
    public void showMessage(String message) {
        this.message = message;
        if (!this.isShowing()) {
            this.show();
        } else {
            if (messageView != null) {
                messageView.setText(this.message);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_toast_msg);

        Window window = getWindow();
        window.setWindowAnimations(R.style.bottom_menu_anim);  //添加动画
        window.setGravity(Gravity.CENTER);
        getWindow().setLayout(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        findViews();

        // Both touches outside the dialog and the back key close it.
        setCanceledOnTouchOutside(true);
        setCancelable(true);

        applyMessage();
    }

    private TextView messageView;
    private ImageView iconView;

    private void findViews() {
        messageView = findViewById(R.id.txtMsg);
        iconView = findViewById(R.id.imgIcon);
    }

    private void applyMessage() {
        messageView.setText(message);
    }
}
