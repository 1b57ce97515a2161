/*
 * Uploads one file-operation log entry for a member, built from the operation type and id given at
 * construction. The upload runs on a background thread, and the returned Integer goes unchanged to
 * onSuccess on the main thread.
 */
package com.renviza.mycz.task;

import android.content.Context;
import android.os.AsyncTask;

import com.renviza.mycz.api.SyncApi;

public abstract class IntQueryTask extends AsyncTask<Void, Void, Integer> {
	private int memberId;
	private int opType;
	private int opId;
	private Context context;

	private SyncApi syncApi;

	public IntQueryTask(Context context, int memberId, int opType,
			int opId) {
		this.memberId = memberId;
		this.opType = opType;
		this.opId = opId;
		this.context = context;

		syncApi = new SyncApi(this.context);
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
		// Runs on the background thread. The three ids are set only in the constructor.
		return syncApi.uploadFileOperationLog(memberId, opType, opId);
	}

	protected void onResult(Integer result) {
		onSuccess(result);
		super.onPostExecute(result);
	}

	public abstract void onSuccess(Integer result);
}
