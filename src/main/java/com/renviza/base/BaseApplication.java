package com.renviza.base;

import android.app.Application;
import android.content.Context;

import com.baidu.voicerecognition.android.ui.DigitalDialogInput;

public class BaseApplication extends Application {
	private static Context appContext;
	// 语音识别对话框的输入参数，启动BaiduASRDigitalDialog前设置
	private DigitalDialogInput digitalDialogInput;

	@Override
	public void onCreate() {
		super.onCreate();
		appContext = getApplicationContext();
	}

	public static Context getAppContext() {
		return appContext;
	}

	public DigitalDialogInput getDigitalDialogInput() {
		return digitalDialogInput;
	}

	public void setDigitalDialogInput(DigitalDialogInput digitalDialogInput) {
		this.digitalDialogInput = digitalDialogInput;
	}
}
