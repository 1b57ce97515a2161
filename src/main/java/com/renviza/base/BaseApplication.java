/*
 * Application subclass that runs at process start. It keeps the application context in a static
 * field for code that has no Context, stores the screen size through StatePrefs and sets up
 * CrashHandler. It also holds the speech-recognition dialog input.
 */
package com.renviza.base;

import android.app.Application;
import android.content.Context;
import android.util.DisplayMetrics;
import android.widget.Toast;

import com.baidu.voicerecognition.android.ui.DigitalDialogInput;
import com.renviza.mycz.R;
import com.renviza.mycz.prefs.StatePrefs;
import com.renviza.mycz.util.CrashHandler;

public class BaseApplication extends Application {
	/**
	 * Null until onCreate runs, so getAppContext returns null if it is called before then.
	 */
	private static Context appContext;
	// 语音识别对话框的输入参数，启动BaiduASRDigitalDialog前设置
	private DigitalDialogInput digitalDialogInput;

	@Override
	public void onCreate() {
		super.onCreate();
		appContext = getApplicationContext();
		// 菜单图标按屏幕宽度排布，AppConfig.getScreenWidth从这里保存的值读取
		DisplayMetrics dm = getResources().getDisplayMetrics();
		StatePrefs.saveScreenSize(appContext, dm.widthPixels, dm.heightPixels);
		CrashHandler.getInstance().init(appContext, getString(R.string.app_id), getString(R.string.app_secret), Toast.LENGTH_LONG);
	}

	public static Context getAppContext() {
		return appContext;
	}

	/**
	 * Returns null until setDigitalDialogInput is called, and the value then lasts as long as this
	 * Application object.
	 */
	public DigitalDialogInput getDigitalDialogInput() {
		return digitalDialogInput;
	}

	public void setDigitalDialogInput(DigitalDialogInput digitalDialogInput) {
		this.digitalDialogInput = digitalDialogInput;
	}
}
