// Stand-in for the Alibaba ACCS push class com.taobao.accs.data.Message: a message waiting in a
// connection's send queue (its id, type 0/1/2 and whether it is forced out).
package com.taobao.accs.data;

public class Message {

    public final String dataId;
    public boolean force;
    private final int type;

    public Message(String dataId, int type, boolean force) {
        this.dataId = dataId;
        this.type = type;
        this.force = force;
    }

    public int getType() {
        return type;
    }

    /** The network performance record of the send; there is no monitoring here, so null. */
    public Object getNetMonitor() {
        return null;
    }
}
