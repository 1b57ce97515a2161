/*
 * Uploads stored operation logs in batches of up to 50 on background threads. Each pass counts the
 * stored logs and queries a batch. It sends the batch either as one single operation log or as one
 * batched call built by buildLogText, then deletes logs up to the last entry's create time. After
 * a batch of two or more, uploadHandler starts another pass; a one-entry batch or an empty store
 * stops the service.
 */
package com.renviza.mycz.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.renviza.base.AppConfig;
import com.renviza.base.BaseApplication;
import com.renviza.greendao.OPLog;
import com.renviza.kdmsp.tool.LogHelper;
import com.renviza.mycz.api.OpLogApi;
import com.renviza.mycz.util.DateFormatter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class UploadLogService extends Service {
	public static String className = "com.renviza.mycz.service.UploadLogService";
	private OpLogApi opLogHelper;

	@Override
	public void onCreate() {
		LogHelper.debug("onCreate");
		super.onCreate();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		LogHelper.debug("onStartCommand");
		// Created on each start, before startUpload, so the worker thread always finds the helper
		// set.
		opLogHelper = new OpLogApi(BaseApplication.getAppContext());

		startUpload();

		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	private void startUpload() {
		// Each pass runs on a new thread, keeping database and network calls off the main thread.
		new Thread(uploadTask).start();
	}

	Runnable uploadTask = new Runnable() {

		@Override
		public void run() {
			try {
				long amount = opLogHelper.getOpLogStore().count(0);
				if (amount > 0) {
					List<OPLog> logList = new ArrayList<>();
					// Takes at most 50 logs; the " 1=1 " condition selects without filtering.
					logList.addAll(opLogHelper.queryOpLogs(" 1=1 ", 50));
					int len = logList.size();
					if (len > 0) {
						LogTextBuilder builder = new LogTextBuilder();
						if (len == 1) {
							OPLog first = logList.get(0);
							// A single entry is sent as a fixed type-2 operation with only its
							// file id and name.
							opLogHelper.sendOperationLog(AppConfig.getUserId(), 2, "使用", first.getFileId(), first.getFileName());

							OPLog lastLog = logList.get(len - 1);
							// The bound is the last entry's create time plus one, so with a last
							// time of 1700 the call gets 1701 and the entry at 1700 itself is
							// covered.
							opLogHelper.deleteOpLogs(lastLog.getCreateTime() + 1);

							stopSelf();
						} else if (len >= 2) {

							builder = buildLogText(logList);

							opLogHelper.sendBatchedOperationLog(
									0,
									builder.opTypes.toString(),
									builder.opNames.toString(),
									builder.fileIds.toString(),
									builder.fileNames.toString(),
									builder.createTimes.toString());

							OPLog lastLog = logList.get(len - 1);
							opLogHelper.deleteOpLogs(lastLog.getCreateTime() + 1);
							// The handler starts the next pass on a fresh thread, so passes repeat
							// until a batch has fewer than two entries.
							uploadHandler.sendEmptyMessage(0);
						}
					}
				} else {
					stopSelf();
				}
			} catch (Exception e) {
				e.printStackTrace();
				LogHelper.error("出错了");
			}
		}
	};

	// 将各条日志的字段分别拼接为逗号分隔的字符串
	private LogTextBuilder buildLogText(List<OPLog> logList) {
		// Expects at least one entry; the first is appended without a separator, so types 1 and 3
		// give the column "1,3" with no trailing comma.
		int len = logList.size();
		LogTextBuilder builder = new LogTextBuilder();
		OPLog t = logList.get(0);
		builder.opTypes.append(t.getOpType());
		builder.opNames.append(t.getOpName());
		builder.fileIds.append(t.getFileId());
		builder.fileNames.append(t.getFileName());
		builder.createTimes.append(DateFormatter.format(t.getCreateTime()));
		for (int i = 1; i < len; i++) {
			t = logList.get(i);

			builder.opTypes.append(",").append(t.getOpType());
			builder.opNames.append(",").append(t.getOpName());
			builder.fileIds.append(",").append(t.getFileId());
			builder.fileNames.append(",").append(t.getFileName());
			builder.createTimes.append(",").append(DateFormatter.format(t.getCreateTime()));
		}
		return builder;
	}

	/**
	 * Five parallel columns, where position n in each column belongs to the same log.
	 */
	private class LogTextBuilder {
		public StringBuilder opTypes = new StringBuilder();
		public StringBuilder opNames = new StringBuilder();
		public StringBuilder fileIds = new StringBuilder();
		public StringBuilder fileNames = new StringBuilder();
		public StringBuilder createTimes = new StringBuilder();
	}

	private final Handler uploadHandler = new UploadLogHandler(this);

	/**
	 * Restarts the upload on message 0; other codes are ignored.
	 */
	private static class UploadLogHandler extends android.os.Handler {
		private WeakReference<Context> contextRef;
		UploadLogService uploadService = null;

		public UploadLogHandler(Context context) {
			contextRef = new WeakReference<>(context);
			uploadService = (UploadLogService) contextRef.get();
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case (0):
					uploadService.startUpload();
					break;
				default:
					break;
			}
		}
	}

}
