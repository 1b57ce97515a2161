/*
 * Checks raw server response strings and turns failures into toasts or a re-login prompt.
 * isValidResponse and parseResult classify the text, and parseResultInfo parses JSON into
 * ResultInfo and returns its result when resultCode is positive. Failures are posted as message
 * codes to a Handler, which calls dispatchMessage to show the matching toast on the thread that
 * created this object. After deactivate, queued messages are dropped.
 */
package com.renviza.base;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.renviza.kdmsp.tool.ToastUtil;
import com.renviza.mycz.callback.SelectionCallback;
import com.renviza.mycz.dialog.ConfirmDialog;
import com.renviza.mycz.model.ResultInfo;
import com.renviza.mycz.ui.user.LoginActivity;

import java.lang.ref.WeakReference;

public class ResponseHandler {
	public Context context = null;
	private final int requestFailedCode = 10;
	private final int messageCode = 11;
	private MessageHandler handler = new MessageHandler(this);
	/**
	 * Checked by MessageHandler before any message is handled, so deactivate stops later toasts
	 * and prompts.
	 */
	private boolean active = false;

	public ResponseHandler(Context context) {
		this.context = context;
		active = true;
		handler = new MessageHandler(this);
	}

	public void deactivate() {
		this.active = false;
	}

	/**
	 * An empty string, "null", "ER1", "ER2" or "ER3" is invalid, and anything else is valid,
	 * including JSON that carries an error code. For example, "ER2" with withToast posts -17 with
	 * no text, which shows the default server error toast.
	 */
	public boolean isValidResponse(String content, boolean withToast) {
		boolean success = true;
		if (TextUtils.isEmpty(content)) {
			success = false;
			if (withToast) {
				this.handler.sendEmptyMessage(requestFailedCode);
			}
		} else if (content.equals("null")) {
			success = false;
			if (withToast) {
				this.handler.sendEmptyMessage(requestFailedCode);
			}
		} else if (content.equals("ER1")) {
			success = false;
			if (withToast)
				this.handler.sendEmptyMessage(-16);
		} else if (content.equals("ER2")) {
			success = false;
			if (withToast)
				this.handler.sendEmptyMessage(-17);
		} else if (content.equals("ER3")) {
			success = false;
			if (withToast)
				this.handler.sendEmptyMessage(-18);
		}
		return success;
	}

	/**
	 * Returns "" for an empty or "null" response. Everything else goes to parseResultInfo.
	 */
	public String parseResult(String content, boolean withToast) {
		String result = "";
		if (TextUtils.isEmpty(content)) {
			if (withToast) {
				this.handler.sendEmptyMessage(requestFailedCode);
			}
		} else if (content.equals("null")) {
			if (withToast) {
				this.handler.sendEmptyMessage(requestFailedCode);
			}
		} else {
			result = parseResultInfo(content, withToast);
		}
		return result;
	}

	public String parseResultInfo(String content, boolean withToast) {
		String result = "";
		ResultInfo resultInfo = null;
		try {
			// The text must look like a JSON object longer than three characters, so "{}" is
			// rejected without parsing.
			if (!TextUtils.isEmpty(content)
					&& content.startsWith("{") && content.endsWith("}") && content.length() > 3) {
				resultInfo = JSON.parseObject(content,
						ResultInfo.class);
				// Only a positive resultCode succeeds. An empty result becomes "1" so callers can
				// treat any non-empty return as success. resultCode 0 takes the failure path.
				if (resultInfo.getResultCode() > 0) {
					result = resultInfo.getResult();
					if (TextUtils.isEmpty(result)) {
						result = "1";
					}
					return result;
				}				
			}
		} catch (Exception ex) {
		}
		if (withToast) {
			// resultCode -1 leads to the login prompt. Any other failure shows the server's msg,
			// or a default text, through code -17.
			if (resultInfo != null && resultInfo.getResultCode() == -1) {
				this.handler.sendEmptyMessage(-40001);
			} else {
				String msg = resultInfo != null && !TextUtils.isEmpty(resultInfo.getMsg()) ? resultInfo.getMsg() : "接口调用有误";
				Message message = this.handler.obtainMessage(-17);
				message.obj = msg;
				this.handler.sendMessage(message);
			}
		}
		return "";
	}
	
	private void dispatchMessage(Message msg) {
		switch (msg.what) {
		case requestFailedCode:		//10
			ToastUtil.show(this.context, "请求失败", 0);
			break;
		case messageCode:			//11
			// Code 11 shows the attached text with the long toast flag. All other toasts use the
			// short flag.
			if (msg != null && msg.obj instanceof String) {
				ToastUtil.show(this.context, msg.obj.toString(), 1);
			} else {
				ToastUtil.show(this.context, "请求失败", 0);
			}
			break;
		case -16:
			ToastUtil.show(this.context, "服务端接口异常", 0);
			break;
		case -17:
			if (msg.obj != null && msg.obj instanceof String) {
				ToastUtil.show(this.context, String.valueOf(msg.obj), 0);
			} else {
				ToastUtil.show(this.context, "服务端访问异常", 0);
			}
			break;
		case -18:
			ToastUtil.show(this.context, "网络异常", 0);
			break;
		case -40001:
			showLoginPrompt("令牌失效，如要继续使用请重新登录并返回重试。");
			break;
		}
	}

	/**
	 * Sets the message and listeners on the shared ConfirmDialog instance. The dismiss listener
	 * clears that instance, so the next prompt builds a new dialog.
	 */
	public void showLoginPrompt(String msg) {
		ConfirmDialog.getInstance(context).setMessage(msg);
		ConfirmDialog.getInstance(context).setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				ConfirmDialog.instance = null;
			}
		});
		ConfirmDialog.getInstance(context).setLeftListener(new SelectionCallback() {
			@Override
			public void onSelected(Object item) {
				Intent intent = new Intent(context, LoginActivity.class);
				// NEW_TASK lets this start from a context that is not an Activity.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			
			}
		});
	}

	private static class MessageHandler extends Handler {
		ResponseHandler owner = null;

		public MessageHandler(ResponseHandler owner) {
			ownerRef = new WeakReference<Object>(owner);
			this.owner = (ResponseHandler) ownerRef.get();
		}

		private WeakReference<Object> ownerRef;

		public void handleMessage(Message msg) {
			// Drops a null message, a missing owner, or any message arriving after deactivate.
			if ((msg == null) || (this.owner == null) || !this.owner.active) {
				return;
			}

			this.owner.dispatchMessage(msg);

			super.handleMessage(msg);
		}
	}
}
