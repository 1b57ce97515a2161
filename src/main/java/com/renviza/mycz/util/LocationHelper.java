/*
 * Gets one position from the Tencent location service and hands it to the callback as a JSON
 * string. The listener removes itself on its first result, success or failure, so each request
 * yields one callback.
 */
package com.renviza.mycz.util;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.renviza.mycz.callback.DataCallback;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;

/**
 * 单次定位，结果以JSON字符串交给回调：
 * {"result":true,"area":"{\"District\":\"区县\"}","value":"经度,纬度"}，失败时 result 为 false
 */
public class LocationHelper {

    public static void requestLocation(Context context, final DataCallback callback) {
        // Request options and the coordinate type below are passed as they stand.
        TencentLocationRequest request = TencentLocationRequest.create().setInterval(0).setAllowGPS(true).setQQ("10001").setRequestLevel(3);
        final TencentLocationManager locationManager = TencentLocationManager.getInstance(context);
        locationManager.setCoordinateType(1);
        locationManager.requestLocationUpdates(request, new TencentLocationListener() {
            @Override
            public void onLocationChanged(TencentLocation location, int error, String reason) {
                JSONObject json = new JSONObject();
                // On failure, only "result" is set, and the output has no "area" or "value" keys.
                json.put("result", error == TencentLocation.ERROR_OK);
                if (error == TencentLocation.ERROR_OK) {
                    JSONObject area = new JSONObject();
                    area.put("District", location.getDistrict());
                    // area is stored as a string holding JSON, not as an object, so a reader must
                    // parse it a second time.
                    json.put("area", area.toJSONString());
                    // Longitude comes first, then latitude, for example "116.4,39.9".
                    json.put("value", location.getLongitude() + "," + location.getLatitude());
                }
                // Updates are removed before the callback, so it runs once even if it is slow or
                // throws.
                locationManager.removeUpdates(this);
                callback.onGotData(json.toJSONString());
            }

            @Override
            public void onStatusUpdate(String name, int status, String desc) {
            }
        });
    }
}
