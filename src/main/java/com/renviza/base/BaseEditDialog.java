/*
 * A bottom-anchored dialog with an edit field, pre-filled with the given text, that subclasses use
 * to change one user field. The constructor sets the layout, window, a non-cancellable loading
 * dialog and a MemberService, and onCreate then binds the views and fills the field. submitInput
 * checks the network and login state and copies the trimmed text into content. ModifyTask sends a
 * UserInfo through MemberService.modifyInfo off the main thread. A non-negative result passes
 * content and the result to the PositionCallback and dismisses the dialog, and a negative result
 * shows an error toast.
 */
package com.renviza.base;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.renviza.greendao.UserInfo;
import com.renviza.kdmsp.tool.ToastUtil;
import com.renviza.mycz.R;
import com.renviza.mycz.api.MemberService;
import com.renviza.mycz.callback.PositionCallback;
import com.renviza.mycz.dialog.LoadingDialog;
import com.renviza.mycz.util.LoginGuard;
import com.renviza.mycz.util.NetworkUtil;
import com.renviza.mycz.util.PlaceholderHelper;

public class BaseEditDialog extends Dialog {
    protected String content = "";
    /**
     * Set only by cancel(), meaning back press, an outside touch or an explicit cancel. The
     * dismiss() after a successful change leaves it false.
     */
    protected boolean cancelled = false;

	public PositionCallback callback;
	//service
    public MemberService userManager;

	protected EditText inputEdit;
	protected TextView infoText;
	protected Button leftButton;
	protected Button rightButton;
	protected ImageView iconImage;

	public final int codeOne = 1;
	public final int codeTwo = 2;
	public final int codeThree = 3;
	public final int codeFour = 4;
	public final int codeFive = 5;

	protected Context context;
	protected LoadingDialog loadingDialog;

	public BaseEditDialog(Context context, String info) {
        super(context, R.style.Theme_No_Title_Dialog);
		setContentView( R.layout.dialog_modify );
        // The window is made full width and anchored to the bottom, with the slide animation,
        // after the content view has been set.
        initWindow();
		this.context = context;
		this.setCancelable(true);
		this.setCanceledOnTouchOutside(true);
		loadingDialog = new LoadingDialog(context);
		// The user cannot dismiss the loading dialog while a request is running. Only hideLoading
		// closes it.
		loadingDialog.setCancelable(false);
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.setMessage(R.string.sending);

        this.content = info;
        this.userManager = new MemberService(this.context);
	}

	public void setListener(PositionCallback callback) {
		this.callback = callback;
	}

    public void initWindow() {
        Window dialogWindow = this.getWindow();
        dialogWindow.setWindowAnimations(R.style.bottom_menu_anim); // 添加动画
        dialogWindow.setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

	protected void showLoading() {
		if (this.loadingDialog != null && !this.loadingDialog.isShowing()) {
			this.loadingDialog.show();
		}
	}
	protected void hideLoading() {
		if (this.loadingDialog != null
				&& this.loadingDialog.isShowing()) {
			this.loadingDialog.dismiss();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		initContent();
	}
	
	protected void initViews() {
		leftButton = (Button) findViewById(R.id.dialog_btn_left);
		rightButton = (Button) findViewById(R.id.dialog_btn_right);
		inputEdit = (EditText) findViewById(R.id.write_edt);
		infoText = (TextView) findViewById(R.id.info);
		iconImage = (ImageView) findViewById(R.id.dialog_img_icon);
	}
	
	protected void initContent() {
		// Reset on each creation so a previous cancel does not carry over.
		cancelled = false;
		infoText.setVisibility(View.VISIBLE);
		// An empty initial text leaves whatever the layout puts in the field.
		if (!TextUtils.isEmpty(content)) {
            this.inputEdit.setText(content);
		}
	}
   /**
     * 异步修改
     */
    public class ModifyTask extends AsyncTask<Void, Void, Integer> {
    	UserInfo user;
    	
    	public ModifyTask(UserInfo user) {
    		this.user = user;
    	}
 	   
    	@Override
    	protected Integer doInBackground(Void... params) {
    		return modifyUser(params);
    	}
    	
        @Override
        protected void onPostExecute(Integer result) {
        	onModifyResult(result);
        }

        protected Integer modifyUser(Void... params) {
    		return userManager.modifyInfo(user);
    	}

        protected void onModifyResult(Integer result) {
    		// Zero and positive results both count as success, and only a positive result also
    		// goes to PlaceholderHelper. For example, result 0 skips that step but still calls the
    		// callback with content and 0, then dismisses.
    		if (result >= 0) {
    			if (result > 0) {
    				PlaceholderHelper.placeholder(context, result, true);
    			}
    			hideLoading();
    			if (callback != null) {
    				callback.onItem(content, result);
    			}
    			BaseEditDialog.this.dismiss();
    		} else if (result == -2) {
    			hideLoading();
    			ToastUtil.show(context, R.string.modify_error_phone, 0);
    			// The rejected phone number is cleared on the same UserInfo, so a resubmission
    			// with this task object does not resend it. The dialog stays open for correction.
    			user.setPhoneNum("");

    		} else if (result == -3) {
    			hideLoading();
    			ToastUtil.show(context, R.string.modify_error_email, 0);
    			// The rejected email is cleared on the shared UserInfo in the same way.
    			user.setEmail("");
    		} else {
    			hideLoading();
    			ToastUtil.show(context, R.string.modify_error, 0);
    		}
    		super.onPostExecute(result);
    	}
     }
    
	@Override
	public void cancel() {
		super.cancel();
		cancelled = true;
	}

	/**
	 * Only updates content. Starting ModifyTask and showing the loading dialog are left to the
	 * caller. Empty input puts the focus back on the field and keeps the old content.
	 * Whitespace-only input passes the emptiness check and becomes "" after trim.
	 */
	protected void submitInput() {
		if (NetworkUtil.isNetworkAvailable(context, true)) {
			if (LoginGuard.checkLoginWithPrompt(context, true)) {
				if (TextUtils.isEmpty(inputEdit.getText())) {
					inputEdit.requestFocus();
				} else {
					content = inputEdit.getText().toString().trim();
	           	}
			}
		}
	}
}
