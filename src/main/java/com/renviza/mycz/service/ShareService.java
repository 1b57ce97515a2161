/*
 * Runs a one-shot share. onStartCommand reads a ShareModel from the "value" extra, and
 * shareToPlatform configures an OnekeyShare for the chosen platform code and shows it. The share
 * callbacks post code 1 (error), 2 (complete) or 3 (cancel) to messageHandler. handleShareMessage
 * turns each code into a long toast, notifies the static resultListener and broadcasts
 * STOP_SELF_ACTION. stopReceiver is registered on every start; it catches that broadcast, marks
 * the service stopped and calls stopSelf.
 */
package com.renviza.mycz.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.renviza.kdmsp.tool.LogHelper;
import com.renviza.kdmsp.tool.ToastUtil;
import com.renviza.mycz.R;
import com.renviza.mycz.api.MemberService;
import com.renviza.mycz.model.ShareModel;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class ShareService extends Service {
	public static String className = "com.renviza.mycz.service.ShareService";
	/**
	 * Action sent by sendStopBroadcast and matched by stopReceiver to end the service.
	 */
	public static String STOP_SELF_ACTION = className + ".stop.self";// 退出service

	private Context context;
	private MemberService shareHelper;

	private ShareModel shareModel;
	private final int weiboType = 1;
	private final int wechatType = 2;
	private final int qqType = 3;
	/**
	 * Set by stopReceiver once the stop broadcast arrives, and while true showMessage suppresses
	 * toasts; each new start command resets it to false.
	 */
	private boolean stopped = false;
	/**
	 * Created during field initialization, so messages are handled on the thread that created the
	 * service; the share callbacks only post codes here.
	 */
	private final Handler messageHandler = new ShareHandler(this);
	/**
	 * Static, so one listener serves all instances; it is set through setResultListener and
	 * cleared in onDestroy.
	 */
	static ShareResultListener resultListener = null;

	@Override
	public void onCreate() {
		context = this;
		shareHelper = new MemberService(context);
		LogHelper.debug("onCreate");
		super.onCreate();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		LogHelper.debug("onStartCommand");
		// Each start registers the receiver again; a null intent still registers it but shares
		// nothing.
		stopped = false;
		registerStopReceiver();
		if (intent != null) {
			// The model must be present under "value", and its platform code selects the branch in
			// shareToPlatform.
			shareModel = intent.getParcelableExtra("value");
			shareToPlatform(shareModel.getPlatform());
		}

		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {
		if (resultListener != null) {
			resultListener = null;
		}
		super.onDestroy();
	}

	/**
	 * 分享到平台
	 * @param platform
	 */
	private void shareToPlatform(int platform) {

		try {
			final OnekeyShare oks;
			oks = new OnekeyShare();

			oks.disableSSOWhenAuthorize();

			// An empty model title falls back to the app's share string, but the QQ branch later
			// sets the model's title again as it is.
			if (TextUtils.isEmpty(shareModel.getTitle())) {
				oks.setTitle(getString(R.string.share));// 分享网络标题
			} else {
				oks.setTitle(shareModel.getTitle());// 分享网络标题
			}

			oks.setSilent(false);// 不自动分享
			// Default text; the branches below may replace it with a truncated or URL-appended
			// version.
			oks.setText(shareModel.getContent());// 分享文本

			// Platform codes are 0 moments, 1 Weibo, 2 friends chat and 3 QQ; any other code skips
			// all platform-specific setup.
			switch (platform) {
				case 0: {// 微信朋友圈

					if (!TextUtils.isEmpty(shareModel.getImageUrl())) {
						LogHelper.debug(shareModel.getImageUrl());
						oks.setImageUrl(shareModel.getImageUrl()); //分享的图片地址
					}

					oks.setUrl(shareModel.getUrl());

					if (!TextUtils.isEmpty(shareModel.getMusicUrl())) {
						oks.setMusicUrl(shareModel.getMusicUrl());
					}

					oks.setPlatform(WechatMoments.NAME);
					String temp = shareModel.getContent();
					// Text longer than 256 chars is cut to its first 250 plus "...", so 300 chars
					// become 253; texts of 251 to 256 chars are kept whole.
					if (!TextUtils.isEmpty(temp) && temp.length() > 256) {
						oks.setText(temp.substring(0, 250) + "...");
					}
					break;
				}
				case (1): {
					// 新浪微博

					if (!TextUtils.isEmpty(shareModel.getImageUrl())) {
						oks.setImageUrl(shareModel.getImageUrl());
					}
					String temp = shareModel.getContent();

					// 内容超过110字时截断
					if (!TextUtils.isEmpty(temp)) {
						// Weibo text is capped at 110 chars plus "...", so 150 chars become 113;
						// the link is passed separately through setUrl.
						if (temp.length() > 110) {
							oks.setText(temp.substring(0, 110) + "...");
						} else {
							oks.setText(temp);
						}
					}

					oks.setUrl(shareModel.getUrl());
					oks.setPlatform(SinaWeibo.NAME);
					break;
				}
				case (2): {// 微信好友
					oks.setPlatform(Wechat.NAME);
					if (!TextUtils.isEmpty(shareModel.getImageUrl())) {
						LogHelper.debug(shareModel.getImageUrl());
						oks.setImageUrl(shareModel.getImageUrl());
					}

					oks.setUrl(shareModel.getUrl());

					if (!TextUtils.isEmpty(shareModel.getMusicUrl())) {
						oks.setMusicUrl(shareModel.getMusicUrl());
					}

					String temp = shareModel.getContent();
					if (!TextUtils.isEmpty(temp) && temp.length() > 256) {
						oks.setText(temp.substring(0, 250) + "...");
					}
					break;
				}
				case (3): {// qq

					if (!TextUtils.isEmpty(shareModel.getImageUrl())) {
						oks.setImageUrl(shareModel.getImageUrl());
					}
					oks.setTitle(shareModel.getTitle());
					String temp = shareModel.getContent();
					if (!TextUtils.isEmpty(temp)) {
						if (temp.length() > 110) {
							// QQ text carries the link inline; 200 chars of content become the
							// first 110, "... ", a newline and the URL.
							oks.setText(temp.substring(0, 110) + "... \n" + shareModel.getUrl());
						} else {
							oks.setText(shareModel.getContent() + " \n" + shareModel.getUrl());
						}
					}

					oks.setUrl(shareModel.getUrl());
					oks.setPlatform(QQ.NAME);
					break;
				}

			}

			// 分享结果回调
			oks.setCallback(new PlatformActionListener() {
				public void onError(Platform platform, int action, Throwable throwable) {
					// 回调信息，可以在这里打印错误信息
					if (throwable != null) {
						throwable.printStackTrace();
					}
					// Code 1 carries the throwable's message when it has one; otherwise
					// handleShareMessage uses the generic error string.
					if (throwable != null && !TextUtils.isEmpty(throwable.getMessage())) {
						Message m = new Message();
						m.what = 1;
						m.obj = throwable.getMessage();
						messageHandler.sendMessage(m);
					} else {
						messageHandler.sendEmptyMessage(1);
					}

				}

				public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
					messageHandler.sendEmptyMessage(2);
				}

				public void onCancel(Platform platform, int action) {
					messageHandler.sendEmptyMessage(3);
				}
			});

			// An exception while building or showing is only logged; then no code is posted, so no
			// toast, listener call or stop broadcast follows.
			oks.show(this);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void showMessage(Context context, int textResId, boolean stopSelf) {
		String msg = context.getString(textResId);
		showMessage(context, msg, stopSelf);
	}

	/**
	 * The toast uses the service's own context field while the broadcast uses the passed context;
	 * the stop broadcast is sent even when the toast is suppressed.
	 */
	private void showMessage(Context context, String msgString, boolean stopSelf) {
		if (!stopped) {
			ToastUtil.show(this.context, msgString, Toast.LENGTH_LONG);
		}
		if (stopSelf) {
			sendStopBroadcast(context);
		}
	}

	/**
	 * Public so other components can end a running ShareService with the same broadcast.
	 */
	public static void sendStopBroadcast(Context context) {
		Intent br = new Intent();
		br.setAction(STOP_SELF_ACTION);
		context.sendBroadcast(br);
	}

	private void handleShareMessage(Message msg) {
		if (msg != null) {
			// Codes 1 and 3 report 0 to the listener and code 2 reports 1, each with null data,
			// and all three end with a stop broadcast; code 100 only toasts completion and stops,
			// without notifying the listener.
			switch (msg.what) {
				case 1: // share error
					String errmsg = getString(R.string.share_error);
					// Only a String payload replaces the generic error text.
					if (msg.obj != null && msg.obj instanceof String) {
						errmsg = String.valueOf(msg.obj);
					}
					showMessage(ShareService.this, errmsg, true);
					if (resultListener != null) {
						resultListener.onShareResult(null, 0);
					}
					break;
				case 2: // share complete
					showMessage(ShareService.this, R.string.share_complete, true);
					if (resultListener != null) {
						resultListener.onShareResult(null, 1);
					}
					break;
				case 3: // share cancel
					if (resultListener != null) {
						resultListener.onShareResult(null, 0);
					}
					showMessage(ShareService.this, R.string.share_cancle, true);
					break;
				case 100:
					showMessage(ShareService.this, R.string.share_complete, true);

					break;
			}
		}
	}

	/**
	 * Reads the service out of the weak reference once, at construction, and then calls it
	 * directly for every message.
	 */
	private static class ShareHandler extends android.os.Handler {

		private WeakReference<Context> contextRef;
		ShareService shareService = null;

		public ShareHandler(Context context) {
			contextRef = new WeakReference<>(context);
			shareService = (ShareService) contextRef.get();
		}

		@Override
		public void handleMessage(Message msg) {
			shareService.handleShareMessage(msg);
		}
	}

	private void registerStopReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(STOP_SELF_ACTION);
		filter.setPriority(Integer.MAX_VALUE);
		registerReceiver(stopReceiver, filter);
	}

	/**
	 * On the stop action it sets stopped before stopSelf, so later showMessage calls no longer
	 * toast, then unregisters itself; a failed unregister is only logged and other exceptions are
	 * swallowed.
	 */
	BroadcastReceiver stopReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				if (intent != null) {
					if (!TextUtils.isEmpty(intent.getAction())
							&& intent.getAction().equals(STOP_SELF_ACTION)) {
						stopped = true;
						stopSelf();
						try {
							unregisterReceiver(this);
						} catch (Exception e) {
							LogHelper.error("解除分享服务广播接收器");
						}
					}
				}
			} catch (Exception e) {
			}
		}
	};

	/**
	 * resultCode is 1 for a completed share and 0 for an error or cancel.
	 */
	public static interface ShareResultListener {
		public void onShareResult(Bundle resultData, int resultCode);
	}

	/**
	 * Replaces the single static listener for every instance; set it before starting a share,
	 * since onDestroy clears it.
	 */
	public static void setResultListener(ShareResultListener listener) {
		resultListener = listener;
	}
}
