/*
 * Deletes everything below the app's internal and external cache directories, keeping the two
 * directories themselves. It uses a depth-first walk. A lazily created, synchronized singleton
 * gives shared access.
 */
package com.renviza.mycz.util;

import android.content.Context;

import java.io.File;

/**
 * 清除应用的缓存目录（内部和外部）中的文件
 */
public class CacheCleaner {
    private static CacheCleaner instance;

    public static synchronized CacheCleaner getInstance() {
        if (instance == null) {
            instance = new CacheCleaner();
        }
        return instance;
    }

    public void clean(Context context) {
        deleteContents(context.getCacheDir());
        // getExternalCacheDir can return null when external storage is unavailable. deleteContents
        // handles that case.
        deleteContents(context.getExternalCacheDir());
    }

    // 删除目录下的所有文件和子目录，目录本身保留
    private void deleteContents(File dir) {
        // listFiles returns null for a plain file or an unreadable directory. Recursion therefore
        // stops at files, and a null dir is skipped.
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            deleteContents(file);
            // Children are emptied first, because File.delete fails on a non-empty directory. Its
            // result is not checked.
            file.delete();
        }
    }
}
