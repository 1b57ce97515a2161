/*
 * Blank checks that treat null, empty and whitespace-only strings the same; isNotBlank is the
 * exact negation of isBlank.
 */
package com.neusoft.si.base.core.utils;

public final class StringUtil {

    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }

    public static boolean isNotBlank(String str) {
        return str != null && str.trim().length() > 0;
    }
}
