/*
 * Base activity on top of BaseFragmentActivity. It splits initViews into findViews and then
 * setListeners, runs an afterCreate hook at the end of onCreate, records destruction, wires a
 * shared title bar, and reports resume and pause to Umeng analytics through MobclickAgent. The
 * hooks are empty here, for subclasses.
 */
package com.renviza.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.renviza.kdmsp.BaseFragmentActivity;
import com.renviza.mycz.R;
import com.umeng.analytics.MobclickAgent;

public class MyBaseFragmentActivity extends BaseFragmentActivity {
	protected boolean destroyed = false;
	protected boolean paused = false;
	protected boolean isBusy = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The hook runs only after the superclass onCreate has returned.
        afterCreate();
    }
	
	@Override
	protected void onDestroy() {
		destroyed = true;
		super.onDestroy();
	}
	 	
	@Override
	protected void initViews() {
		// Views are found first so that setListeners can attach to them.
		findViews();
		setListeners();
	}

	protected void findViews() {
	}

	protected void setListeners() {
	}

	@Override
	protected void initData() {
	}
	
	protected void afterCreate() {
	}
    
    /**
     * The back button and the title view are both optional in the layout. An empty title leaves
     * the layout's own text.
     */
    protected void initTitleBar(String title) {
        View returnBtn = findViewById(R.id.btn_return);
        if(returnBtn != null) {
        	returnBtn.setOnClickListener(new View.OnClickListener(){
    			@Override
    			public void onClick(View v) {
    				MyBaseFragmentActivity.this.onBackPressed();
    			}
        	});
        }
        if (!TextUtils.isEmpty(title)) {
        	View titleView = findViewById(R.id.txt_title);
	        if(titleView != null && titleView instanceof TextView) {
	        	((TextView) titleView).setText(title);
	        }
        }
    }
    
	@Override
	protected void onPause() {
		super.onPause();
		// Paired with onResume so that each reported resume has a matching pause.
		MobclickAgent.onPause(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
