// Stand-in for the Alibaba ACCS push class com.taobao.accs.ut.monitor.SessionMonitor: what is known
// about a connection session, here only why it was closed.
package com.taobao.accs.ut.monitor;

public class SessionMonitor {

    private String closeReason;

    public void setCloseReason(String closeReason) {
        this.closeReason = closeReason;
    }
}
