/*
 * Persists string key-value pairs for web pages in one private SharedPreferences file, so values
 * written through one instance can be read through any other instance.
 */
package com.neusoft.si.j2jlib.webview.bean;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 网页的本地存储（键值对），保存在SharedPreferences中
 */
public class NativeStorage {

    private static final String PREFS_NAME = "NativeStorage";

    private SharedPreferences preferences;

    private NativeStorage(Context context) {
        // Uses the application context so the stored preferences do not keep an activity alive.
        preferences = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static NativeStorage getInstance(Context context) {
        return new NativeStorage(context);
    }

    public void put(String key, String value) {
        // apply writes asynchronously, so put returns before the value reaches disk.
        preferences.edit().putString(key, value).apply();
    }

    /**
     * 没有保存过时返回null
     */
    public String get(String key) {
        return preferences.getString(key, null);
    }
}
