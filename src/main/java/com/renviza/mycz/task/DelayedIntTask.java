package com.renviza.mycz.task;

import android.content.Context;
import android.os.AsyncTask;

import com.renviza.mycz.api.MemberService;
import com.renviza.mycz.api.SyncApi;
import com.renviza.mycz.util.MenuRecordHelper;

/**
 * Records an operation, then calls MemberService.checkRemoteUrl with the value and two strings,
 * and delivers the returned Integer to onSuccess.
 */
public abstract class DelayedIntTask extends AsyncTask<Void, Void, Integer> {
	private int value = 1;
	private String param1;
	private String param2;
	private Context context;

	private MemberService repository;
	private SyncApi delayHelper;

	public DelayedIntTask(Context context, int value, String param1,
			String param2) {
		this.context = context;
		this.value = value;
		this.param1 = param1;
		this.param2 = param2;

		repository = new MemberService(context);
		delayHelper = new SyncApi(context);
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
		// Recording happens before the check, so it is recorded whatever the check returns.
		MenuRecordHelper.recordOperation(context, delayHelper, 0, 1001);
		return repository.checkRemoteUrl(value, param1, param2);
	}

	protected void onResult(Integer result) {
		onSuccess(result);
		super.onPostExecute(result);
	}

	public abstract void onSuccess(Integer result);
}
