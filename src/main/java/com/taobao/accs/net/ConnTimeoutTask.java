/*
 * Runnable that marks a connection attempt as timed out, closes it and records "conn timeout" as
 * the close reason.
 */
package com.taobao.accs.net;

class ConnTimeoutTask implements Runnable {

    final InAppConnection owner;
    final String connKey;

    ConnTimeoutTask(InAppConnection owner, String connKey) {
        this.owner = owner;
        this.connKey = connKey;
    }

    @Override
    public void run() {
        // The key captured at creation must still match the owner's current session in state 2, so
        // a task left from an earlier attempt does nothing.
        if (connKey != null && connKey.equals(owner.currentSessionKey) && owner.connState == 2) {
            owner.connecting = false;
            owner.connTimeout = true;
            owner.closeConnection();
            owner.monitor.setCloseReason("conn timeout");
        }
    }
}
