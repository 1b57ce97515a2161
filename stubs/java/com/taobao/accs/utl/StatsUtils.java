// Stand-in for the Alibaba ACCS push class com.taobao.accs.utl.StatsUtils: counts an event for the
// statistics service; there is none here, so the count is only logged.
package com.taobao.accs.utl;

import android.util.Log;

public class StatsUtils {

    public static void commitCount(String module, String point, String arg, double value) {
        Log.d("accs", module + "/" + point + " " + arg + " " + value);
    }
}
