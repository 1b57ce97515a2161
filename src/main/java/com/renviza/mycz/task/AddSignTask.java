/*
 * Runs the sign call for one user off the main thread and parses the text reply into an integer
 * code kept in a field. Any second number in the reply is saved as the sign value. The code is
 * then passed to onSuccess.
 */
package com.renviza.mycz.task;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.renviza.mycz.api.MemberService;
import com.renviza.mycz.prefs.LoginPrefs;

/**
 * Calls addSign with the userId and reports the parsed result through the result field rather than
 * through the AsyncTask return value.
 */
public abstract class AddSignTask extends AsyncTask<Void, Void, Integer> {
	private int userId;
	private Context context;

	/**
	 * Stays -1 when the reply is null or empty.
	 */
	private int result = -1;
	private MemberService memberService;

	public AddSignTask(Context context, int userId) {
		this.userId = userId;

		memberService = new MemberService(context);
		this.context = context;
	}

	@Override
	protected Integer doInBackground(Void... args) {
		return queryInBackground(args);
	}

	@Override
	protected void onPostExecute(Integer result) {
		onResult(result);
	}

	protected Integer queryInBackground(Void... args) {
		String successString = memberService.addSign(userId);
		if (!TextUtils.isEmpty(successString)) {
			// For a reply like "1,5", the code becomes 1 and 5 is saved through
			// LoginPrefs.saveSign. For "1" only the code is set. A part that is not an integer
			// throws NumberFormatException.
			if (successString.contains(",")) {
				String[] strs = successString.split("\\,");
				result = Integer.valueOf(strs[0]);
				int sign = Integer.parseInt(strs[1]);
				LoginPrefs.saveSign(context, sign);
			} else {
				result = Integer.valueOf(successString);
			}
		}
		return null;
	}

	protected void onResult(Integer result) {
		onSuccess(this.result);
		super.onPostExecute(result);
	}

	public abstract void onSuccess(int result);
}
