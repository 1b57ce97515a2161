/*
 * Static helpers for the external storage root: a mounted-state check, a path builder, and thin
 * existence and delete wrappers around java.io.File.
 */
package com.renviza.kdmsp.tool;

import android.os.Environment;

import java.io.File;

/**
 * 说明：SD卡相关帮助类
 */
public class StorageHelper {

  public static boolean isExternalStorageAvailable() {
    return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
  }

  /**
   * Builds root + "/" + dir + "/", so "logs" gives a path ending in "/logs/" with a trailing
   * slash; dir is inserted unchanged.
   */
  public static String getStorageDirPath(String dir) {
    StringBuilder sbPath = new StringBuilder();
    sbPath.append(Environment.getExternalStorageDirectory());
    sbPath.append("/");
    sbPath.append(dir);
    sbPath.append("/");
    return sbPath.toString();
  }

  public static boolean fileExists(String path) {
    File f = new File(path);
    return f.exists();
  }

  public static boolean deleteFile(String path) {
    File f = new File(path);
    // A missing file counts as deleted, so false comes only from a failed File.delete.
    return f.exists() ? f.delete() : true;
  }
}
