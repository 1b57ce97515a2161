/*
 * Lazily creates and caches a folder named after the app's package under the external storage
 * root; after the first call, getDirectory returns that same File whatever Context is passed.
 */
package com.neusoft.si.base.core.storage;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class AppStorage {

	private static File directory = null;

	private static void ensureDirectory(Context context) {
		directory = new File(Environment.getExternalStorageDirectory(), context.getPackageName());
		if (!directory.exists()) {
			directory.mkdirs();
		}
	}

	public static File getDirectory(Context context) {
		if (directory == null)
			ensureDirectory(context);
		return directory;
	}
}
