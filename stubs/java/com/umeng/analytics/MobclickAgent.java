// Stand-in for the Umeng analytics SDK class com.umeng.analytics.MobclickAgent (an analytics
// service; the served aar's obfuscated bytecode fails verification under Robolectric). It lets the
// app's code run and reports nothing.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
