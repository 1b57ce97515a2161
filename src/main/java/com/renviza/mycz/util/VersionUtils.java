/*
 * Reports whether the device runs API level 11 (Honeycomb) or later, checked against
 * Build.VERSION.SDK_INT.
 */
package com.renviza.mycz.util;

import android.os.Build;

/**
 * 版本兼容性判断
 */
public class VersionUtils {

    public static boolean needsSoftwareLayer() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

}
