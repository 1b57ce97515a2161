package com.taobao.accs.net;

/**
 * Callbacks from the spdy layer are routed to the owning connection.
 */
class SpdyListener implements org.android.spdy.a_2 {

    final InAppConnection owner;

    SpdyListener(InAppConnection qVar) {
        this.owner = qVar;
    }
}
