/*
 * Static wrappers over android.util.Log under one shared tag; a null message is logged as the text
 * "null", and logError logs the stack of its own call site rather than any caught exception.
 */
package com.renviza.kdmsp.tool;

import android.util.Log;

/**
 * 说明：日志帮助类，统一使用同一个TAG
 */
public class LogHelper {

  private static final String TAG = "mycz";

  public static void debug(String msg) {
    Log.d(TAG, String.valueOf(msg));
  }

  public static void info(String msg) {
    Log.i(TAG, String.valueOf(msg));
  }

  public static void error(String msg) {
    Log.e(TAG, String.valueOf(msg));
  }

  /**
   * 在catch块中调用，记录调用位置的堆栈
   */
  public static void logError() {
    Log.e(TAG, "error", new Throwable());
  }
}
