// Stand-in for the Tencent location SDK class com.tencent.map.geolocation.TencentLocationRequest: how
// often and in how much detail to locate.
package com.tencent.map.geolocation;

public class TencentLocationRequest {

    private long interval;
    private boolean allowGPS;
    private String qq;
    private int requestLevel;

    public static TencentLocationRequest create() {
        return new TencentLocationRequest();
    }

    /** Milliseconds between fixes; 0 asks for a single fix. */
    public TencentLocationRequest setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    public TencentLocationRequest setAllowGPS(boolean allowGPS) {
        this.allowGPS = allowGPS;
        return this;
    }

    public TencentLocationRequest setQQ(String qq) {
        this.qq = qq;
        return this;
    }

    /** How much of the address to resolve (higher is more detail). */
    public TencentLocationRequest setRequestLevel(int requestLevel) {
        this.requestLevel = requestLevel;
        return this;
    }
}
