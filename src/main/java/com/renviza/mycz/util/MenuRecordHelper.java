/*
 * Sends a record of one menu or function use for the current user, either as a background task or
 * directly on the caller's thread. The user id is read from AppConfig at call time.
 */
package com.renviza.mycz.util;

import android.content.Context;

import com.renviza.base.AppConfig;
import com.renviza.mycz.api.SyncApi;
import com.renviza.mycz.task.IntQueryTask;

/**
 * 菜单、功能使用记录，上传到服务器的文件操作日志
 */
public class MenuRecordHelper {

    /**
     * 在后台任务中上传当前用户的一条操作记录
     */
    public static void record(Context context, int opType, int opId) {
        // The task's result is ignored, because onSuccess is empty.
        new IntQueryTask(context, AppConfig.getUserId(), opType, opId) {
            @Override
            public void onSuccess(Integer result) {
            }
        }.execute();
    }

    /**
     * 在调用者的线程中直接上传
     */
    public static void recordOperation(Context context, SyncApi syncApi, int opType, int opId) {
        // Runs synchronously in the calling thread, and any return value is discarded.
        syncApi.uploadFileOperationLog(AppConfig.getUserId(), opType, opId);
    }
}
