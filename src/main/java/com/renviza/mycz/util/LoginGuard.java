/*
 * Checks network and login state; when the user is logged out, starts LoginActivity for a result
 * and reports false.
 */
package com.renviza.mycz.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.renviza.base.AppConfig;
import com.renviza.mycz.prefs.LoginPrefs;
import com.renviza.mycz.ui.user.LoginActivity;

public class LoginGuard {
    public static String EXTRA_OPEN_NAME = "OPEN_NAME";
    public static String EXTRA_TO_IC = "TO_IC";

    public static boolean checkLogin(Context context) {
          // Both shortcuts use request code 12345 and no open name. With false, the EXTRA_TO_IC
          // flag is added.
          return checkLoginForResult(context, 12345, "", false);
    }

    public static boolean checkLoginWithPrompt(Context context, boolean isHideScoreChange) {
       return checkLoginForResult(context, 12345, "", isHideScoreChange);
    }

    public static boolean checkLoginForResult(Context context, int reqCode, String openName, boolean isHideScoreChange) {
          boolean result = false;
        // Returns false without network. It also returns false when logged out, after
        // LoginActivity starts, so callers should await reqCode in onActivityResult.
        if (NetworkUtil.checkNetwork(context, true)) {
            if (!AppConfig.isLoggedIn()) {
                LoginPrefs.getCredentials(context);

                Intent intent = new Intent(context, LoginActivity.class);
                Bundle b = new Bundle();
                // Extras are added only when given. EXTRA_TO_IC is put as true only when
                // isHideScoreChange is false; otherwise it is absent.
                if (!TextUtils.isEmpty(openName))
                    b.putString(EXTRA_OPEN_NAME, openName);
                if (!isHideScoreChange)
                    b.putBoolean(EXTRA_TO_IC, true);
                // context must be an Activity: the cast on the next line throws ClassCastException
                // otherwise.
                intent.putExtras(b);
                ((Activity)context).startActivityForResult(intent, reqCode);
            } else {
                result = true;
            }
        }
        return result;
    }

}
