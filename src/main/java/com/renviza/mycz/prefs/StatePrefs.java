/*
 * Static accessors for the private "state" SharedPreferences file: auth state, modified time with
 * apk version, screen size, a head-update flag and a member comment count. Each setter commits
 * synchronously before returning.
 */
package com.renviza.mycz.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class StatePrefs {

    private static final String PREF_STATES = "state";

    public static String getAuthState(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREF_STATES, Context.MODE_PRIVATE);
        // Returns an empty string until an auth state has been saved.
        return sp.getString("auth_state", "");
    }

    public static void saveAuthState(Context context, String state) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREF_STATES, Context.MODE_PRIVATE)
                .edit();
        editor.putString("auth_state", state);
        editor.commit();
    }

    /**
     * Both longs are written in one commit, so they are stored together.
     */
    public static void saveModifiedAndApkVersion(Context context, long modifiedTime, long version) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREF_STATES, Context.MODE_PRIVATE)
                .edit();
        editor.putLong("modified_time", modifiedTime);
        editor.putLong("apk_version", version);
        editor.commit();
    }

    private static final String KEY_SCREEN_W = "KEY_SCREEN_W";
    private static final String KEY_SCREEN_H = "KEY_SCREEN_H";

    /**
     * Width and height go in one commit, and getScreenSize reads them back in the same order.
     */
    public static void saveScreenSize(Context context, int w, int h) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREF_STATES, Context.MODE_PRIVATE)
                .edit();
        editor.putInt(KEY_SCREEN_W, w);
        editor.putInt(KEY_SCREEN_H, h);
        editor.commit();
    }

    public static int[] getScreenSize(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREF_STATES, Context.MODE_PRIVATE);
        // Returns {width, height}, each 0 until saveScreenSize has run; for example, {1080, 1920}
        // after saveScreenSize(ctx, 1080, 1920).
        return new int[] {sp.getInt(KEY_SCREEN_W,0), sp.getInt(KEY_SCREEN_H,0)};
    }

    private static final String KEY_HEAD_UPDATE = "HEAD_UPDATE";

    public static void saveHeadUpdate(Context context, boolean value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREF_STATES, Context.MODE_PRIVATE)
                .edit();
        editor.putBoolean(KEY_HEAD_UPDATE, value);
        editor.commit();
    }

    private static final String KEY_COMMENT_COUNT = "member_comment_count";

    public static void saveMemberCommentCount(Context context, int value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREF_STATES, Context.MODE_PRIVATE)
                .edit();
        editor.putInt(KEY_COMMENT_COUNT, value);
        editor.commit();
    }

}
