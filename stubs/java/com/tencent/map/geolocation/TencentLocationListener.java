// Stand-in for the Tencent location SDK interface com.tencent.map.geolocation.TencentLocationListener.
package com.tencent.map.geolocation;

public interface TencentLocationListener {

    /** A fix (error == TencentLocation.ERROR_OK) or a failure with its reason. */
    void onLocationChanged(TencentLocation location, int error, String reason);

    void onStatusUpdate(String name, int status, String desc);
}
