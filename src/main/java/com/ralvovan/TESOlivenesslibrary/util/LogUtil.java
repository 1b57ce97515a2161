/*
 * Forwards info, debug and error messages to android.util.Log, but only while the static dbug flag
 * is true.
 */
package com.ralvovan.TESOlivenesslibrary.util;

import android.util.Log;

public class LogUtil {

	public static boolean dbug = true;

	public static void I(String tagName, String msg) {
		if (dbug) {
			Log.i(tagName, msg);
		}
	}

	public static void D(String tagName, String msg) {
		if (dbug) {
			Log.d(tagName, msg);
		}
	}

	public static void E(String tagName, String msg) {
		if (dbug) {
			Log.e(tagName, msg);
		}
	}
}
