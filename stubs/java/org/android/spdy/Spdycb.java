// Stand-in for the Alibaba tnet (spdy) interface org.android.spdy.Spdycb: the stream callbacks of a
// spdy session. No callback is used here, so it declares none.
package org.android.spdy;

public interface Spdycb {
}
