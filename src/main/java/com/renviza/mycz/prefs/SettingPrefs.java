/*
 * Writes the notice on/off flag to the private "setting" preferences file and commits it
 * synchronously.
 */
package com.renviza.mycz.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class SettingPrefs {

    public static void saveNoticeEnabled(Context context, boolean enabled) {
        SharedPreferences.Editor editor = context.getSharedPreferences("setting", Context.MODE_PRIVATE)
                .edit();
        editor.putBoolean("notice", enabled);
        editor.commit();
    }

}
