package com.renviza.mycz.task;

import android.content.Context;
import android.os.AsyncTask;

import com.renviza.mycz.api.MemberService;

/**
 * Base task that passes five strings to MemberService.verifyRealName on a background thread and
 * hands the returned string to onSuccess on the UI thread.
 */
public abstract class StringResultTask extends AsyncTask<Void, Void, String> {
	private String param1;
	private String param2;
	private String param3;
	private String param4;
	private String param5;

	private MemberService repository;

	public StringResultTask(Context context, String param1, String param2,
			String param3, String param4, String param5) {
		this.param1 = param1;
		this.param2 = param2;
		this.param3 = param3;
		this.param4 = param4;
		this.param5 = param5;

		repository = new MemberService(context);
	}

	@Override
	protected String doInBackground(Void... args) {
		return queryInBackground(args);
	}

	@Override
	protected void onPostExecute(String result) {
		onResult(result);
	}

	protected String queryInBackground(Void... args) {
		// Arguments are passed in constructor order; the fields are never changed after
		// construction, so re-running logic sees the same values.
		return repository.verifyRealName(param1, param2, param3, param4,
				param5);
	}

	/**
	 * onSuccess runs before the base onPostExecute, so subclass code sees the result first.
	 */
	protected void onResult(String result) {
		onSuccess(result);
		super.onPostExecute(result);
	}

	public abstract void onSuccess(String result);
}
