/*
 * Spdy callback bound to one InAppConnection, which it keeps as owner.
 */
package com.taobao.accs.net;

class SpdyListener implements org.android.spdy.Spdycb {

    final InAppConnection owner;

    SpdyListener(InAppConnection owner) {
        this.owner = owner;
    }
}
