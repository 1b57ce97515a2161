/*
 * Fetches the current user's info from the network for AppConfig.getUserId and saves a non-null
 * result through MemberService. The result goes to onSuccess, or null when offline or when nothing
 * comes back.
 */
package com.renviza.mycz.task;

import android.content.Context;
import android.os.AsyncTask;

import com.renviza.base.AppConfig;
import com.renviza.greendao.UserInfo;
import com.renviza.mycz.api.MemberService;
import com.renviza.mycz.util.NetworkUtil;

public abstract class UserInfoTask extends AsyncTask<Void, Void, UserInfo> {
	private Context context;
	private MemberService memberService;

	public UserInfoTask(Context context, MemberService memberService) {
		this.context = context;
		// The MemberService is supplied by the caller, unlike the other tasks here, which build
		// their own from the context.
		this.memberService = memberService;
	}

	@Override
	protected UserInfo doInBackground(Void... params) {
		return queryInBackground(params);
	}

	@Override
	protected void onPostExecute(UserInfo result) {
		onResult(result);
	}

	protected UserInfo queryInBackground(Void... args) {
		UserInfo result = null;
		if (NetworkUtil.isNetworkAvailable(context, true)) {
			result = memberService.fetchUserInfo(AppConfig.getUserId());
			if (result != null) {
				memberService.saveUserInfo(result);
			}
		}
		return result;
	}

	protected void onResult(UserInfo result) {
		onSuccess(result);
		super.onPostExecute(result);
	}

	public abstract void onSuccess(UserInfo result);
}
