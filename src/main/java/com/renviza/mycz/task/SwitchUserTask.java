/*
 * Logs in with an account and password, online through MemberService.login or offline against the
 * local database, and turns the resulting code into login state. Codes 2 and above mark the user
 * logged in, and 3 also resets per-user preferences. Anything lower, or null, marks them logged
 * out.
 */
package com.renviza.mycz.task;

import android.content.Context;
import android.os.AsyncTask;

import com.renviza.base.AppConfig;
import com.renviza.kdmsp.tool.LogHelper;
import com.renviza.mycz.api.MemberService;
import com.renviza.mycz.prefs.AppPrefs;
import com.renviza.mycz.prefs.LoginPrefs;
import com.renviza.mycz.prefs.StatePrefs;
import com.renviza.mycz.util.NetworkUtil;

public abstract class SwitchUserTask extends AsyncTask<Void, Void, Integer> {

	private String account;
	private String password;
	private Context context;
	private Boolean networkAvailable = true;

	private MemberService memberService;

	public SwitchUserTask(Context context, String account, String password) {
		this.context = context;
		this.account = account;
		this.password = password;

		memberService = new MemberService(this.context);
		// Network state is read once, when the task is built, not when it runs.
		if (NetworkUtil.isNetworkAvailable(this.context, false)) {
			this.networkAvailable = true;
		} else {
			this.networkAvailable = false;
		}
	}

	@Override
	protected Integer doInBackground(Void... params) {
		return queryInBackground(params);
	}

	@Override
	protected void onPostExecute(Integer result) {
		onResult(result);
	}

	protected Integer queryInBackground(Void... args) {
		int result = 0;
		try {
			if (this.networkAvailable) {
				result = memberService.login(account, password, false);
				// Only an online login returning 2 or more triggers syncResult. Offline logins
				// never sync.
				if (result >= 2) {
					memberService.syncResult();
				}
			} else {
				result = memberService.loginFromDb(account, password);
			}
		} catch (Exception e) {
			// result stays 0 on failure
		}

		return result;
	}

	protected void onResult(Integer result) {
		if (result == null || result < 2) {
			AppConfig.setLoggedIn(false);
		} else if (result >= 2) {
			AppConfig.setLoggedIn(true);
			// Code 3 blanks the stored box, sign, comment count, course state, gesture password
			// and auth state, so values saved for the previous user are not kept.
			if (result == 3) {
				LogHelper.debug("切换了用户");
				LoginPrefs.saveBox(context, "");
				LoginPrefs.saveSign(context, 0);
				StatePrefs.saveMemberCommentCount(context, 0);
				LoginPrefs.saveCourseState(context, -1);
				AppPrefs.saveGesturePassword(context, "");
				StatePrefs.saveAuthState(context, "");
			}
		}
		onSuccess(result);
		super.onPostExecute(result);
	}

	public abstract void onSuccess(Integer result);
}
