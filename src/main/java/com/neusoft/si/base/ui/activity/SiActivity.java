/*
 * Base activity for Si screens: hideSoftInput closes the soft keyboard for the view that has
 * focus, and does nothing when no view has focus.
 */
package com.neusoft.si.base.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 类描述：SiActivity，Si画面的基类
 */
public class SiActivity extends Activity {

	/**
	 * 隐藏软键盘
	 */
	public void hideSoftInput() {
		View view = getCurrentFocus();
		if (view != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}
}
