/*
 * Records an operation through MenuRecordHelper, then sends a real-name verification SMS request
 * with the phone, ID card number and name, all on a background thread. The returned string goes to
 * onSuccess on the main thread.
 */
package com.renviza.mycz.task;

import android.content.Context;
import android.os.AsyncTask;

import com.renviza.mycz.api.MemberService;
import com.renviza.mycz.api.SyncApi;
import com.renviza.mycz.util.MenuRecordHelper;

public abstract class RealNameSmsTask extends AsyncTask<Void, Void, String> {
	private String phone;
	private String idCard;
	private String name;
	private Context context;

	private MemberService memberService;
	private SyncApi syncApi;

	public RealNameSmsTask(Context context, String phone,
			String idCard, String name) {
		this.context = context;
		this.phone = phone;
		this.idCard = idCard;
		this.name = name;

		memberService = new MemberService(context);
		syncApi = new SyncApi(context);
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
		// Recorded with the fixed arguments 0 and 1000 before the SMS request. If recordOperation
		// throws, the request is not sent.
		MenuRecordHelper.recordOperation(context, syncApi, 0, 1000);
		return memberService.sendRealNameSms(phone, idCard,
				name);
	}

	protected void onResult(String result) {
		onSuccess(result);
		super.onPostExecute(result);
	}

	public abstract void onSuccess(String result);
}
