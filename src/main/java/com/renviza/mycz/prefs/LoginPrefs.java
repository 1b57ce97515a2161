/*
 * Static accessors for the private "login_data" SharedPreferences file, which holds the last login
 * and session values. The username and password pass through DesCipher, while the user id, token,
 * sign, box and course state are stored as given. getCredentials returns a two-element array with
 * the username at 0 and the password at 1, which GestureResetDialog reads to check the password.
 */
package com.renviza.mycz.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.renviza.mycz.util.DesCipher;

public class LoginPrefs {

    public static void saveLogin(Context context, String username, String password) {
        SharedPreferences.Editor editor = context.getSharedPreferences("login_data", Context.MODE_PRIVATE)
                .edit();
        // The commit sits inside the try, so if either encryption throws, nothing from this call
        // is saved.
        try {
            DesCipher cipher = new DesCipher();
            editor.putString("username", cipher.encrypt(username));
            editor.putString("password", cipher.encrypt(password));
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String[] getCredentials(Context context) {
        SharedPreferences sp = context.getSharedPreferences("login_data", Context.MODE_PRIVATE);
        String[] strings = new String[2];
        // Missing entries start as empty strings before decryption.
        strings[0] = sp.getString("username", "");
        strings[1] = sp.getString("password", "");
        // If a decrypt throws, the slots not yet decrypted keep their stored text; for example, a
        // failure on the password leaves index 1 as it was read from storage while index 0 is
        // already decrypted.
        try {
            DesCipher cipher = new DesCipher();
            strings[0] = cipher.decrypt(strings[0]);
            strings[1] = cipher.decrypt(strings[1]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strings;
    }

    /**
     * 只改写保存的用户名，密码不变
     */
    public static void setLastUser(Context context, String username) {
        SharedPreferences.Editor editor = context.getSharedPreferences("login_data", Context.MODE_PRIVATE)
                .edit();
        try {
            editor.putString("username", new DesCipher().encrypt(username));
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void saveUserId(Context context, int userId) {
        SharedPreferences.Editor editor = context.getSharedPreferences("login_data", Context.MODE_PRIVATE)
                .edit();
        editor.putInt("user_id", userId);
        editor.commit();
    }

    public static int getLastUserId(Context context) {
        SharedPreferences sp = context.getSharedPreferences("login_data", Context.MODE_PRIVATE);
        // Returns 0 when no id has been saved.
        return sp.getInt("user_id", 0);
    }

    public static void saveToken(Context context, String tokenId) {
        SharedPreferences.Editor editor = context.getSharedPreferences("login_data", Context.MODE_PRIVATE)
                .edit();
        editor.putString("token_id", tokenId);
        editor.commit();
    }

    public static String getTokenId(Context context) {
        SharedPreferences sp = context.getSharedPreferences("login_data", Context.MODE_PRIVATE);
        // Returns an empty string when no token is stored.
        return sp.getString("token_id", "");
    }

    public static void saveSign(Context context, int Sign) {
        SharedPreferences.Editor editor = context.getSharedPreferences("login_data", Context.MODE_PRIVATE)
                .edit();
        editor.putInt("Sign", Sign);
        editor.commit();
    }

    public static int getSign(Context context) {
        SharedPreferences sp = context.getSharedPreferences("login_data", Context.MODE_PRIVATE);
        return sp.getInt("Sign", 0);
    }

    public static void saveBox(Context context, String Box) {
        SharedPreferences.Editor editor = context.getSharedPreferences("login_data", Context.MODE_PRIVATE)
                .edit();
        editor.putString("box", Box);
        editor.commit();
    }

    public static String getBox(Context context) {
        SharedPreferences sp = context.getSharedPreferences("login_data", Context.MODE_PRIVATE);
        return sp.getString("box", "");
    }

    private static final String KEY_COURSE_STATE = "course_state";
    public static void saveCourseState(Context context, int courseState) {
        SharedPreferences.Editor editor = context.getSharedPreferences("login_data", Context.MODE_PRIVATE)
                .edit();
        editor.putInt(KEY_COURSE_STATE, courseState);
        editor.commit();
    }

}
