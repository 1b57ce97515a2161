/*
 * Keeps the type, phone and code given at construction and uses them for one background check
 * through MemberService. The SyncApi built from the same context serves only the operation record.
 */
package com.renviza.mycz.task;

import android.content.Context;
import android.os.AsyncTask;

import com.renviza.mycz.api.MemberService;
import com.renviza.mycz.api.SyncApi;
import com.renviza.mycz.util.MenuRecordHelper;

/**
 * Records an operation, then calls MemberService.checkRemoteUrl with the type and two strings,
 * and delivers the returned Integer to onSuccess.
 */
public abstract class ResetCodeTask extends AsyncTask<Void, Void, Integer> {
	/**
	 * The initial value 1 is always replaced, since the only constructor assigns type.
	 */
	private int type = 1;
	private String phone;
	private String code;
	private Context context;

	private MemberService memberService;
	private SyncApi syncApi;

	public ResetCodeTask(Context context, int type, String phone,
			String code) {
		this.context = context;
		this.type = type;
		this.phone = phone;
		this.code = code;

		memberService = new MemberService(context);
		syncApi = new SyncApi(context);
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
		// Recorded with the arguments 0 and 1001 before the check runs. If recordOperation throws,
		// the check is skipped.
		MenuRecordHelper.recordOperation(context, syncApi, 0, 1001);
		return memberService.checkRemoteUrl(type, phone, code);
	}

	protected void onResult(Integer result) {
		onSuccess(result);
		super.onPostExecute(result);
	}

	public abstract void onSuccess(Integer result);
}
