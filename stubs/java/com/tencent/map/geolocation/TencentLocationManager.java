// Stand-in for the Tencent location SDK class com.tencent.map.geolocation.TencentLocationManager. There
// is no location device here: each request gets one answer on the main thread, the location a test set
// with setTestLocation, or ERROR_UNKNOWN while none is set.
package com.tencent.map.geolocation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class TencentLocationManager {

    private static TencentLocationManager instance;
    private static TencentLocation testLocation;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Set<TencentLocationListener> listeners = new CopyOnWriteArraySet<>();
    private int coordinateType;

    public static synchronized TencentLocationManager getInstance(Context context) {
        if (instance == null) {
            instance = new TencentLocationManager();
        }
        return instance;
    }

    /** The location later requests report; null makes them fail. */
    public static void setTestLocation(TencentLocation location) {
        testLocation = location;
    }

    /** 0 = WGS84, 1 = GCJ-02; the test location is reported as given. */
    public void setCoordinateType(int coordinateType) {
        this.coordinateType = coordinateType;
    }

    /** @return 0, the request was accepted */
    public int requestLocationUpdates(TencentLocationRequest request, final TencentLocationListener listener) {
        listeners.add(listener);
        // The request is ignored and each call gets one answer, unlike the Tencent SDK, which
        // keeps reporting at the request's interval until removeUpdates.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!listeners.contains(listener)) {
                    return;
                }
                TencentLocation location = testLocation;
                if (location != null) {
                    listener.onLocationChanged(location, TencentLocation.ERROR_OK, "OK");
                } else {
                    listener.onLocationChanged(null, TencentLocation.ERROR_UNKNOWN, "No location available");
                }
            }
        });
        return 0;
    }

    public void removeUpdates(TencentLocationListener listener) {
        listeners.remove(listener);
    }
}
