/*
 * Returns the running app's version name through AppUtils, using the context given at
 * construction.
 */
package com.renviza.kdmsp;

import android.content.Context;

import com.renviza.mycz.util.AppUtils;

/**
 * 当前应用的信息
 */
public class AppInfo {
    private Context context;

    public AppInfo(Context context) {
        this.context = context;
    }

    /**
     * 版本名，如 1.0
     */
    public String getVersion() {
        return AppUtils.getVersionName(context);
    }
}
