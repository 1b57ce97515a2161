package com.renviza.mycz.task;

import android.content.Context;
import android.os.AsyncTask;

import com.renviza.mycz.api.SyncApi;

/**
 * Sends the three ints to SyncApi.uploadFileOperationLog in the background and passes its result
 * to onSuccess.
 */
public abstract class IntQueryTask extends AsyncTask<Void, Void, Integer> {
	private int value1;
	private int value2;
	private int value3;
	private Context context;

	private SyncApi repository;

	public IntQueryTask(Context context, int value1, int value2,
			int value3) {
		this.value1 = value1;
		this.value2 = value2;
		this.value3 = value3;
		this.context = context;

		repository = new SyncApi(this.context);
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
		return repository.uploadFileOperationLog(value1, value2, value3);
	}

	protected void onResult(Integer result) {
		onSuccess(result);
		super.onPostExecute(result);
	}

	public abstract void onSuccess(Integer result);
}
