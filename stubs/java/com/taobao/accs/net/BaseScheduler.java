// Stand-in for the Alibaba ACCS push class com.taobao.accs.net.BaseScheduler: schedules the next
// reconnect attempt.
package com.taobao.accs.net;

import android.content.Context;

public abstract class BaseScheduler {

    protected Context context;

    protected BaseScheduler(Context context) {
        this.context = context;
    }

    /** Runs the reconnect job in seconds. */
    protected abstract void schedule(int seconds);
}
