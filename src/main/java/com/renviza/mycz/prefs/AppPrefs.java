/*
 * Static getters and setters over the private "AppInfo" SharedPreferences file for app-wide
 * values: the gesture password, cached weather, an app tag, first-launch flags, the weather
 * location and the push device id. Each setter opens its own editor and commits synchronously, so
 * the value is written when the call returns. Only the gesture password is transformed, passing
 * through DesUtils on the way in and out; every other value is stored exactly as given.
 */
package com.renviza.mycz.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.renviza.mycz.util.DesUtils;

public class AppPrefs {

    private static final String KEY_GESTURE_LOCK_PSD = "gesture_lock_psd";
    private static final String KEY_WEATHER_TEMP = "weather_temp";
    private static final String KEY_WEATHER_PIC = "weather_pic";

    /**
     * The password is encrypted with DesUtils before it is stored; GestureResetDialog passes null
     * here to reset it.
     */
    public static void saveGesturePassword(Context context, String password) {
        SharedPreferences.Editor editor = context.getSharedPreferences("AppInfo", Context.MODE_PRIVATE)
                .edit();
        editor.putString(KEY_GESTURE_LOCK_PSD, DesUtils.encrypt(password, "YOUR_KEY"));
        editor.commit();
    }

    public static String getGesturePassword(Context context) {
        SharedPreferences sp = context.getSharedPreferences("AppInfo", Context.MODE_PRIVATE);
        String psw = sp.getString(KEY_GESTURE_LOCK_PSD, "");
        // An absent or empty value is returned as the empty string without being decrypted.
        if (!TextUtils.isEmpty(psw)) {
            psw = DesUtils.decrypt(psw, "YOUR_KEY");
        }
        return psw;
    }

    /**
     * The first argument is saved under KEY_WEATHER_TEMP and the second under KEY_WEATHER_PIC, and
     * getWeather returns them in that same order.
     */
    public static void saveWeather(Context context, String weatherCode, String temperature) {
        SharedPreferences.Editor editor = context.getSharedPreferences("AppInfo", Context.MODE_PRIVATE)
                .edit();
        editor.putString(KEY_WEATHER_TEMP, weatherCode);
        editor.putString(KEY_WEATHER_PIC, temperature);
        editor.commit();
    }

    /**
     * Index 0 holds saveWeather's first argument and index 1 its second; both are empty strings
     * before anything has been saved.
     */
    public static String[] getWeather(Context context) {
        String[] weather = new String[2];
        SharedPreferences sp = context.getSharedPreferences("AppInfo", Context.MODE_PRIVATE);
        weather[0] = sp.getString(KEY_WEATHER_TEMP, "");
        weather[1] = sp.getString(KEY_WEATHER_PIC, "");
        return weather;
    }

    private static final String KEY_APP_TAG = "app_tag";
    public static void saveAppTag(Context context, String version) {
        SharedPreferences.Editor editor = context.getSharedPreferences("AppInfo", Context.MODE_PRIVATE)
                .edit();
        editor.putString(KEY_APP_TAG, version);
        editor.commit();
    }

    public static String getAppTag(Context context) {
        SharedPreferences sp = context.getSharedPreferences("AppInfo", Context.MODE_PRIVATE);
        // Falls back to "MyCZ" when no tag has been saved.
        return sp.getString(KEY_APP_TAG, "MyCZ");
    }

    private static final String KEY_NEED_UPDATE = "notice_update_tip";

    /**
     * A null Boolean is unboxed for putBoolean and throws a NullPointerException.
     */
    public static void saveUpdateTipNotice(Context context, Boolean notice) {
        SharedPreferences.Editor editor = context.getSharedPreferences("AppInfo", Context.MODE_PRIVATE)
                .edit();
        editor.putBoolean(KEY_NEED_UPDATE, notice);
        editor.commit();
    }


    public static void saveCurrentLocation(Context context, String city) {
        SharedPreferences.Editor editor = context.getSharedPreferences("AppInfo", Context.MODE_PRIVATE)
                .edit();
        editor.putString("CurrentLocation4Weather", city);
        editor.commit();
    }

    public static String getCurrentLocation(Context context) {
        SharedPreferences sp = context.getSharedPreferences("AppInfo", Context.MODE_PRIVATE);
        return sp.getString("CurrentLocation4Weather", "");
    }

    public static void saveFirstMain(Context context, boolean first) {
        SharedPreferences.Editor editor = context.getSharedPreferences("AppInfo", Context.MODE_PRIVATE)
                .edit();
        editor.putBoolean("FristMain", first);
        editor.commit();
    }

    public static boolean isFirstMain(Context context) {
        SharedPreferences sp = context.getSharedPreferences("AppInfo", Context.MODE_PRIVATE);
        // Defaults to true, so a fresh install counts as a first launch until false is saved;
        // isFirstInfo and isFirstRun below behave the same way.
        return sp.getBoolean("FristMain", true);
    }

    public static void saveFirstInfo(Context context, boolean first) {
        SharedPreferences.Editor editor = context.getSharedPreferences("AppInfo", Context.MODE_PRIVATE)
                .edit();
        editor.putBoolean("FristInfo", first);
        editor.commit();
    }
    public static boolean isFirstInfo(Context context) {
        SharedPreferences sp = context.getSharedPreferences("AppInfo", Context.MODE_PRIVATE);
        return sp.getBoolean("FristInfo", true);
    }

    public static void saveFirstRun(Context context, boolean first) {
        SharedPreferences.Editor editor = context.getSharedPreferences("AppInfo", Context.MODE_PRIVATE)
                .edit();
        editor.putBoolean("FristRun", first);
        editor.commit();
    }

    public static boolean isFirstRun(Context context) {
        SharedPreferences sp = context.getSharedPreferences("AppInfo", Context.MODE_PRIVATE);
        return sp.getBoolean("FristRun", true);
    }

    /**
     * 推送设备号，未注册推送时为空字符串
     */
    public static String getPushDeviceId(Context context) {
        SharedPreferences sp = context.getSharedPreferences("AppInfo", Context.MODE_PRIVATE);
        return sp.getString("push_device_id", "");
    }


}
