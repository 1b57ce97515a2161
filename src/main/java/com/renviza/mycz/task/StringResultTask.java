/*
 * Sends the phone, ID card number, name, verification code and transaction code to
 * MemberService.verifyRealName on a background thread. The returned string goes to onSuccess on
 * the main thread.
 */
package com.renviza.mycz.task;

import android.content.Context;
import android.os.AsyncTask;

import com.renviza.mycz.api.MemberService;

public abstract class StringResultTask extends AsyncTask<Void, Void, String> {
	private String phone;
	private String idCard;
	private String name;
	private String veriCode;
	private String tranCode;

	private MemberService memberService;

	public StringResultTask(Context context, String phone, String idCard,
			String name, String veriCode, String tranCode) {
		this.phone = phone;
		this.idCard = idCard;
		this.name = name;
		this.veriCode = veriCode;
		this.tranCode = tranCode;

		// Only the MemberService keeps the context; the task itself stores none.
		memberService = new MemberService(context);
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
		// Arguments are passed in the same order the constructor received them.
		return memberService.verifyRealName(phone, idCard, name, veriCode,
				tranCode);
	}

	protected void onResult(String result) {
		onSuccess(result);
		super.onPostExecute(result);
	}

	public abstract void onSuccess(String result);
}
