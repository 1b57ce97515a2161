/*
 * Derives the user's verification level from the comma-separated auth state kept in StatePrefs,
 * where a field equal to "1" counts as set. getAuthLevel maps the fields to 0, 1 or 3.
 * getAuthLevelText turns that level into display text, and getApproveStatus shows a guest label
 * instead when AppConfig reports no login.
 */
package com.renviza.mycz.util;

import android.content.Context;
import android.text.TextUtils;

import com.renviza.base.AppConfig;
import com.renviza.mycz.prefs.StatePrefs;

/**
 * 用户认证等级相关
 */
public class AuthUtils {

    /**
     * 获取认证等级
     * @return 0:未认证 1:已认证 3:高级认证
     */
    public static int getAuthLevel(Context context) {
        // With fewer than six fields, or an empty state, the level stays 0.
        int result = 0;
        String authState = StatePrefs.getAuthState(context);
        if (!TextUtils.isEmpty(authState)) {
            String[] authStrings = authState.split(",");
            if (authStrings != null && authStrings.length >= 6) {
                // 实名认证
                if ("1".equals(authStrings[0]) || "1".equals(authStrings[1])) {
                    result = 1;
                }
                // 信息真实性
                if ("1".equals(authStrings[2])) {
                    // Field 2 overrides the result of fields 0 and 1. For example, "0,1,1,0,0,0"
                    // gives 3, and "1,0,0,0,0,0" gives 1.
                    result = 3;
                }
            }
        }
        return result;
    }

    /**
     * @param index 认证项序号
     * @return 是否设置具体项
     */
    public static boolean checkAuth(Context context, int index) {
        boolean result = false;
        String authState = StatePrefs.getAuthState(context);
        if (!TextUtils.isEmpty(authState)) {
            String[] authStrings = authState.split(",");
            if (authStrings != null && authStrings.length >= 6) {
                // Only the exact string "1" counts, and an index at or beyond the field count
                // gives false.
                if (index < authStrings.length && "1".equals(authStrings[index])) {
                    result = true;
                }
            }
        }
        return result;
    }

    /**
     * 获取认证等级文字
     */
    public static String getAuthLevelText(Context context) {
        String result = "";
        int authLevel = getAuthLevel(context);
        switch (authLevel) {
            case 1:
                result = "已认证";
                break;
            case 3:
                result = "高级认证";
                break;
            default:
                result = "未认证";
                break;
        }
        return result;
    }

    /**
     * 认证等级显示，未登录显示游客
     */
    public static String getApproveStatus(Context context) {
        String authDisplay = "游客";
        // The login flag is checked first, so auth state left behind after a logout is not shown.
        if (AppConfig.isLoggedIn()) {
            authDisplay = getAuthLevelText(context);
        }
        return authDisplay;
    }

}
