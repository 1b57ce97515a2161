/*
 * Works out where the app keeps cached and stored files and how saved image paths become loadable
 * addresses. The per-type directory methods prefer external storage and fall back to internal
 * storage, creating a numbered subfolder on demand. copyFile copies a single file into a named
 * external folder. resolveUrl passes through to UrlBuilder.
 */
package com.renviza.mycz.util;

import android.content.Context;

import com.renviza.kdmsp.tool.StorageHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 缓存、存储目录和图片地址
 */
public class CacheUtil {

    /**
     * 缓存目录下按类型分的子目录，不存在时创建
     */
    public static File getCacheDir(Context context, int type) {
        // The external cache is used when present, with the internal cache as the fallback. Type 3
        // gives <root>/3.
        File root = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        File dir = new File(root, String.valueOf(type));
        // The mkdirs result is ignored. It returns false when the folder already exists, which is
        // not an error here.
        dir.mkdirs();
        return dir;
    }

    /**
     * 文件目录下按类型分的子目录，不存在时创建
     */
    public static File getStorageDir(Context context, int type) {
        File root = context.getExternalFilesDir(null) != null ? context.getExternalFilesDir(null) : context.getFilesDir();
        File dir = new File(root, String.valueOf(type));
        dir.mkdirs();
        return dir;
    }

    /**
     * 图片缓存的根目录
     */
    public static String getCachePath(Context context) {
        // Unlike getCacheDir above, this always uses the internal cache directory and creates no
        // subfolder.
        return context.getCacheDir().getPath();
    }

    /**
     * 扩展名（不带点），如 a.png 为 png；没有扩展名时为空字符串
     */
    public static String getExtension(String fileName) {
        // The last dot wins: "a.b.png" gives "png", and "a." gives an empty string.
        int index = fileName.lastIndexOf('.');
        return index < 0 ? "" : fileName.substring(index + 1);
    }

    /**
     * 把文件复制到外部存储的 dir 目录下，文件名不变
     */
    public static void copyFile(String dir, String srcPath) throws IOException {
        File src = new File(srcPath);
        File destDir = new File(StorageHelper.getStorageDirPath(dir));
        destDir.mkdirs();
        InputStream in = new FileInputStream(src);
        OutputStream out = new FileOutputStream(new File(destDir, src.getName()));
        try {
            // The whole source file is read into memory and then written in one call.
            out.write(AppUtils.readStream(in));
        } finally {
            // Both streams are closed whether or not the read or write throws.
            in.close();
            out.close();
        }
    }

    /**
     * 保存的图片路径转为可加载的地址：相对路径拼到服务器上，带协议的地址（http、file）原样返回
     */
    public static String resolveUrl(Context context, String path) {
        return UrlBuilder.build(context, path);
    }
}
