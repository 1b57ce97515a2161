/*
 * placeholder has an empty body, so calling it has no effect.
 */
package com.renviza.mycz.util;

import android.content.Context;

public class PlaceholderHelper {

    public static void placeholder(Context context, int img, boolean notthing) {
    }
}
