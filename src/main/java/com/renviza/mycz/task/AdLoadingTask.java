/*
 * Fetches an ad on a background thread when the device is connected. It hands the result, or null
 * when offline, to the subclass's onSuccess on the main thread.
 */
package com.renviza.mycz.task;

import android.content.Context;
import android.os.AsyncTask;

import com.renviza.kdmsp.tool.ConnectionUtils;
import com.renviza.mycz.api.AdApi;
import com.renviza.mycz.model.ADLoading;

public abstract class AdLoadingTask extends AsyncTask<Void, Void, ADLoading> {
	private Context context;
	private AdApi adApi;

	public AdLoadingTask(Context context) {
		this.context = context;

		adApi = new AdApi(this.context);
	}

	@Override
	protected ADLoading doInBackground(Void... params) {
		return queryInBackground(params);
	}

	@Override
	protected void onPostExecute(ADLoading result) {
		onResult(result);
	}

	protected ADLoading queryInBackground(Void... args) {
		// Connectivity is checked when the task runs, on the background thread. Without a
		// connection the ad API is not called.
		return ConnectionUtils.isConnected(context, false) ? adApi
				.fetchAd() : null;
	}

	protected void onResult(ADLoading result) {
		onSuccess(result);
		super.onPostExecute(result);
	}

	public abstract void onSuccess(ADLoading result);
}
