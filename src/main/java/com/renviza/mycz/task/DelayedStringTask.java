package com.renviza.mycz.task;

import android.content.Context;
import android.os.AsyncTask;

import com.renviza.mycz.api.MemberService;
import com.renviza.mycz.api.SyncApi;
import com.renviza.mycz.util.MenuRecordHelper;

/**
 * Records an operation, then sends an SMS through MemberService with the three strings, and
 * delivers the reply to onSuccess.
 */
public abstract class DelayedStringTask extends AsyncTask<Void, Void, String> {
	private String param1;
	private String param2;
	private String param3;
	private Context context;

	private MemberService repository;
	private SyncApi delayHelper;

	public DelayedStringTask(Context context, String param1,
			String param2, String param3) {
		this.context = context;
		this.param1 = param1;
		this.param2 = param2;
		this.param3 = param3;

		repository = new MemberService(context);
		delayHelper = new SyncApi(context);
	}

	@Override
	protected String doInBackground(Void... args) {
		return queryInBackground(args);
	}

	@Override
	protected void onPostExecute(String sendResult) {
		onResult(sendResult);
	}

	protected String queryInBackground(Void... args) {
		// The operation is recorded before the SMS request, so it is recorded even when sending
		// fails.
		MenuRecordHelper.recordOperation(context, delayHelper, 0, 1000);
		return repository.sendRealNameSms(param1, param2,
				param3);
	}

	protected void onResult(String result) {
		onSuccess(result);
		super.onPostExecute(result);
	}

	public abstract void onSuccess(String result);
}
