/*
 * Reports uncaught exceptions for the whole process. init stores the context, app credentials and
 * toast duration, then installs this singleton as the default handler. On a crash, handleException
 * starts a helper thread with its own Looper. That thread shows a toast and sends a SOAP report
 * with app and device details. If sending fails, it appends the message to a log file on external
 * storage. Meanwhile the crashing thread waits three seconds, clears the cache and kills the
 * process. init must run before any crash, because every later step reads the fields it sets.
 */
package com.renviza.mycz.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.util.DisplayMetrics;

import com.renviza.kdmsp.tool.LogHelper;
import com.renviza.kdmsp.tool.StorageHelper;
import com.renviza.kdmsp.tool.ToastUtil;
import com.renviza.mycz.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

@SuppressLint("HandlerLeak")
public class CrashHandler implements Thread.UncaughtExceptionHandler {
	/**
	 * Created on the first getInstance call and then reused for every later call.
	 */
	private static CrashHandler sInstance;
	/**
	 * Joined with soapMethodName to form both the request element and the SOAP action in
	 * sendLogToServer.
	 */
	public static String soapNamespace = "http://tempuri.org/";
	public static String soapMethodName = "InsertException";
	/**
	 * Folder name passed to StorageHelper to locate the directory that holds LOG.TXT.
	 */
	public static String LOG_DIR_NAME = "KDLOG"; 
	// 系统默认的UncaughtException处理类
	private Thread.UncaughtExceptionHandler defaultHandler;
	// 应用上下文
	private Context context;
	// Toast显示时间
	private int toastDuration = 0;
	// 应用ID
	private String appId;
	// 应用Secret
	private String appSecret;

	/** 保证只有一个CrashHandler实例 */
	private CrashHandler() {
	}

	/**
	 * 获取CrashHandler的实例
	 */
	public static CrashHandler getInstance() {
		if (sInstance == null)
			sInstance = new CrashHandler();
		return sInstance;
	}

	/** 
	 * 初始化
	 */
	public void init(Context appContext, String appId, String appSecret,
			int toastDuration) {
		// These values are read later from the reporting thread, not from the crashing one;
		// context serves the toast, the network check, package info and the service URL.
		this.context = appContext;
		this.appId = appId;
		this.appSecret = appSecret;
		this.toastDuration = toastDuration;

		// 获取系统默认的UncaughtException处理类
		this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		// 设置该CrashHandler为程序的默认处理类
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	/**
	 * 自定义错误处理,收集错误信息 发送错误报告等操作均在此完成.
	 * 
	 * @param ex
	 */
	@Override
	public void uncaughtException(Thread thread, Throwable ex) {		
		// When handleException returns false and a default handler exists, the system handler
		// takes over. Since handleException always returns true, the else branch runs, and after
		// waiting three seconds it clears the cache through CacheCleaner and ends the process.
		if (!handleException(ex) && defaultHandler != null) {
			// 如果自定义处理没有处理，则让系统默认的异常处理器来处理
			defaultHandler.uncaughtException(thread, ex);
		} else {
			try {
				// Gives the reporting thread about three seconds to toast and send or save the
				// log. That thread is never joined, so work still running when the process is
				// killed is lost.
				Thread.sleep(3000);
			} catch (InterruptedException e) {
				LogHelper.logError();
			}
			// Cache cleanup runs before the kill, because nothing runs after killProcess. The
			// saved default handler is never called on this branch.
			CacheCleaner.getInstance().clean(context);
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}

	private boolean handleException(Throwable ex) {
		// A null throwable skips reporting but still returns true, so the caller still sleeps and
		// kills the process.
		if (ex == null)
			return true;
		LogHelper.debug(ex.toString());
		// getLocalizedMessage may be null; the string concatenations below then render it as
		// "null".
		final String message = ex.getLocalizedMessage();
		new Thread() {			
			@Override
			public void run() {
				// A Toast needs a Looper on the calling thread, so one is prepared. loop() at the
				// end keeps the thread alive to display it; nothing quits the loop, so the thread
				// lasts until the process dies.
				Looper.prepare();
				ToastUtil.show(context, "程序出错啦:" + message, toastDuration);
				// The file is written only when sending returns false: no network, an exception,
				// or a reply not ending in "OK".
				if (!sendLogToServer(message)) {					
					saveLogToFile(message);
				}
				Looper.loop();
			}
		}.start();
		return true;
	}
	
	// 保存错误日志到文件
	private void saveLogToFile(String message) {
		// Without external storage the message is dropped silently.
		if (StorageHelper.isExternalStorageAvailable()) {			
			String logDir = StorageHelper.getStorageDirPath(LOG_DIR_NAME);
			File dirFile = null;
			try {
				dirFile = new File(logDir);
				if (!dirFile.exists()) {
					dirFile.mkdirs();
				}
				 
				// Every crash appends to the same single file, LOG.TXT, in that directory.
				File log = new File(dirFile + File.separator + "LOG" + ".TXT");
				if (!log.exists())
					log.createNewFile();
				SimpleDateFormat sdf = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				String time = sdf.format(new Date(System.currentTimeMillis()));
				// Opened in append mode. For message "boom" the entry written is CRLF, then
				// "boom--", then the time as yyyy-MM-dd HH:mm:ss.
				FileOutputStream fos = new FileOutputStream(log, true);
				String info = "\r\n" + message + "--" + time;
				// getBytes uses the platform default charset.
				fos.write(info.getBytes());
				fos.close();
			} catch (IOException ie) {
				LogHelper.logError();
			}
		}
	}

	// 发送错误日志到服务器
	private boolean sendLogToServer(String message) {
		boolean result = false;
		// With no network this returns false at once, which sends the caller to the file fallback.
		if (!NetworkUtil.checkNetwork(context, false))
			return result;
		try {			
			PackageManager pm = context.getPackageManager();
			PackageInfo info = pm.getPackageInfo(context.getPackageName(), 0);

			DisplayMetrics dm = new DisplayMetrics();
			// The freshly built DisplayMetrics is replaced by the resources' own metrics instance.
			dm = context.getResources().getDisplayMetrics();
			int screenWidth = dm.widthPixels;
			int screenHeight = dm.heightPixels;
			int dpi = dm.densityDpi;
			// 使用Ksoap2发送调用webservice接口
			SoapObject request = new SoapObject(soapNamespace, soapMethodName);
			request.addProperty("appId", appId);
			request.addProperty("appSecret", appSecret);
			request.addProperty("softVersion", info.versionCode);
			request.addProperty("phoneFactory", android.os.Build.MANUFACTURER);
			request.addProperty("phoneModel", android.os.Build.MODEL);
			request.addProperty("oSVersion", android.os.Build.VERSION.RELEASE);
			// Sent as width*height in pixels, e.g. 1080*1920.
			request.addProperty("displayPixels", screenWidth + "*" + screenHeight);
			request.addProperty("DPI", dpi);
			request.addProperty("logDes", message);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.bodyOut = request;
			// ksoap2's dotNet flag sets how parameters are serialized, to match a .NET-style
			// service.
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);

			// The endpoint comes from the string resource log_service_url.
			HttpTransportSE transport = new HttpTransportSE(context.getString(R.string.log_service_url));
			transport.call(soapNamespace + soapMethodName, envelope);

			Object response = envelope.getResponse();
			// Success only when the reply text ends with "OK". A null reply throws here, is caught
			// below, and leaves result false.
			if (response.toString().endsWith("OK")) {
				result = true;
			}
		} catch (Exception e) {
			// Any failure, including getPackageInfo or the HTTP call, yields false.
			LogHelper.logError();
		}
		return result;
	}

}
