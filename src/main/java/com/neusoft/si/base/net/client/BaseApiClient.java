/*
 * Base for Retrofit clients of interface T at one host. The constructor obtains an OkHttp builder
 * from HttpsConnectManager (or a plain builder if that throws) and calls the subclass's
 * configure() so it can add interceptors. It then prepares a Retrofit builder that uses the shared
 * JsonMapper and an https or http base URL. createService checks connectivity on each call: when
 * offline it calls onNetworkUnavailable and returns null; otherwise it builds a fresh OkHttpClient
 * and a service proxy.
 */
package com.neusoft.si.base.net.client;

import android.content.Context;

import com.neusoft.si.base.core.utils.JsonMapper;
import com.neusoft.si.base.core.utils.Log2;
import com.neusoft.si.base.core.utils.NetworkUtil;
import com.neusoft.si.base.net.https.HttpsConnectManager;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.jackson.JacksonConverterFactory;

public abstract class BaseApiClient<T> implements ClientLifecycle {

	private Context context;
	private String host;
	private Class<T> type;
	protected OkHttpClient.Builder clientBuilder;
	private Retrofit.Builder retrofitBuilder;

	public BaseApiClient(Context context, String host, Class<T> type) {
		this.context = context;
		this.host = host;
		this.type = type;

		try {
			this.clientBuilder = HttpsConnectManager.getInstance().createClientBuilder(host);
		} catch (Exception e) {
			Log2.logError(BaseApiClient.class, e.getMessage());
			this.clientBuilder = new OkHttpClient.Builder();
		}
		// Runs inside the superclass constructor, before subclass field initializers, so any
		// subclass field configure() reads still holds its default value; it must follow the
		// clientBuilder assignment.
		configure();

		this.retrofitBuilder = new Retrofit.Builder();
		try {
			if (HttpsConnectManager.getInstance().isHttpsEnabled(host)) {
				this.retrofitBuilder.addConverterFactory(JacksonConverterFactory.create(JsonMapper.mapper)).baseUrl("https://" + this.host);
			} else {
				this.retrofitBuilder.addConverterFactory(JacksonConverterFactory.create(JsonMapper.mapper)).baseUrl("http://" + this.host);
			}
		} catch (Exception e) {
			Log2.logError(BaseApiClient.class, e.getMessage());
			// Any failure during the HTTPS check falls back to plain http.
			this.retrofitBuilder.addConverterFactory(JacksonConverterFactory.create(JsonMapper.mapper)).baseUrl("http://" + this.host);
		}
	}

	public T createService() {
		if (isNetworkUnavailable()) {
			// Callers must handle a null service whenever the device is offline.
			return null;
		}

		// The OkHttpClient is rebuilt on each call, so changes made to clientBuilder after
		// construction reach services created later.
		retrofitBuilder.client(clientBuilder.build());

		return retrofitBuilder.build().create(type);
	}

	private boolean isNetworkUnavailable() {
		if (!NetworkUtil.isNetworkAvailable(context)) {
			onNetworkUnavailable(context);
			return true;
		}
		return false;
	}
}
