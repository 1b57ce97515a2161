/*
 * Base fragment that tracks whether it is stopped and whether the user can see it.
 * setUserVisibleHint records the visibility and calls onVisible or onHidden, and onVisible calls
 * loadData. Both onHidden and loadData are empty here, for subclasses to fill.
 */
package com.renviza.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;

public class MyBaseFragment extends Fragment {
	protected Context context;
	protected Activity activity;
	protected boolean userVisible;
	/**
	 * False after onCreate and onResume, true after onStop and onDestroy.
	 */
	protected boolean stopped = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		stopped = false;
		activity = getActivity();
	}
	
	@Override
	public void onResume() {
		stopped = false;
		super.onResume();
	}

	@Override
	public void onDestroy() {
		stopped = true;
		super.onDestroy();
	}
	
	@Override
	public void onStop() {
		stopped = true;
		super.onStop();
	}

	protected void handleMessage(Message msg) {
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
    	// Each call, including a repeated true, runs onVisible again, so loadData runs on every
    	// visible hint.
    	if (getUserVisibleHint()) {
    		userVisible = true;
    		onVisible();
    	} else {
    		userVisible = false;
    		onHidden();
    	}
	}
	
	protected void onVisible() {
		loadData();
	}
	
	protected void onHidden() {
	}
	
	protected void loadData() {
		
	}
}
