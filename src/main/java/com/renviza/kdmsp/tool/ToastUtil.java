/*
 * Shows a toast at once from either text or a string resource; the duration goes straight to
 * Toast.makeText.
 */
package com.renviza.kdmsp.tool;

import android.content.Context;
import android.widget.Toast;

/**
 * 说明：Toast帮助类，duration为Toast.LENGTH_SHORT或Toast.LENGTH_LONG
 */
public class ToastUtil {

  public static void show(Context context, CharSequence text, int duration) {
    Toast.makeText(context, text, duration).show();
  }

  public static void show(Context context, int resId, int duration) {
    Toast.makeText(context, resId, duration).show();
  }
}
