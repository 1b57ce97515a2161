/*
 * Unchecked cast of findViewById to the caller's type; a mismatch fails at the call site.
 */
package com.renviza.mycz.util;

import android.view.View;

public class ViewUtil {
    public static <T extends View> T findView(View parent, int id) {
        return (T) parent.findViewById(id);
    }
}
