/*
 * Exposes methods that web pages call through the DSBridge JavaScript bridge. These methods close
 * the hosting activity with a result, send GET and POST requests through HTTPService, read the
 * location, and query or start login. Login and location answers are JSON text with "result" and
 * "value" fields. doLogin registers a one-shot listener with EventManager before starting
 * LoginActivity, so its reply is sent only when EventManager.triggerEvent is called.
 */
package com.renviza.mycz.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.renviza.base.AppConfig;
import com.renviza.greendao.UserInfo;
import com.renviza.mycz.api.MemberService;
import com.renviza.mycz.callback.DataCallback;
import com.renviza.mycz.ui.user.LoginActivity;
import com.renviza.mycz.util.LocationHelper;
import com.renviza.mycz.util.NetworkUtil;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;

import wendu.dsbridge.CompletionHandler;

public class JsApi {

    private Context mContext;
    public JsApi(Context context) {
        mContext = context;
    }

    @JavascriptInterface
    public void doClose(Object args) {
        if (mContext instanceof Activity) {
            Activity mActivity = (Activity) mContext;
            if (mActivity != null) {
                // Result code 100001 is always set. The args text is attached under "DataStr" only
                // when it is non-null and non-empty.
                if (args == null || TextUtils.isEmpty(args.toString())) {
                    mActivity.setResult(100001);
                    mActivity.finish();
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("DataStr", args.toString());
                    mActivity.setResult(100001, intent);
                    mActivity.finish();
                }
            }
        }
    }

    /**
     * The request runs synchronously inside this bridge call, and its string result, whether body
     * or error, is passed straight to the page. Null args answer "".
     */
    @JavascriptInterface
    public void doPost(Object args, final CompletionHandler handler) {
        if (args == null) {
            handler.complete("");
        } else {
            HTTPService mHTTPService = new HTTPService(mContext);
            handler.complete(mHTTPService.doPOST(args.toString()));
        }
    }

    @JavascriptInterface
    public void doGet(Object args, final CompletionHandler handler) {
        if (args == null) {
            handler.complete("");
        } else {
            HTTPService mHTTPService = new HTTPService(mContext);
            handler.complete(mHTTPService.doGET(args.toString()));
        }
    }

    @JavascriptInterface
    public void getLocation(Object args, final CompletionHandler handler) {
        // The request uses interval 0 with GPS allowed. The listener removes itself after its
        // first callback, so each call produces one answer.
        TencentLocationRequest request = TencentLocationRequest.create().setInterval(0).setAllowGPS(true).setQQ("10001").setRequestLevel(1);
        final TencentLocationManager mLocationManager = TencentLocationManager.getInstance(mContext);
        mLocationManager.setCoordinateType(1);
        mLocationManager.requestLocationUpdates(request, new TencentLocationListener() {
            @Override
            public void onLocationChanged(TencentLocation location, int error, String reason) {
                JSONObject json = new JSONObject();
                if (error == TencentLocation.ERROR_OK) {
                    json.put("result", true);
                    json.put("value", location.getAddress());
                } else {
                    json.put("result", false);
                    json.put("value", "");
                }
                // On failure the page gets result false with an empty value. On success the value
                // is the location's address.
                handler.complete(json.toString());
                mLocationManager.removeUpdates(this);
            }

            @Override
            public void onStatusUpdate(String name, int status, String desc) {

            }
        });
    }

    @JavascriptInterface
    public void getLocationNum(Object args, final CompletionHandler handler) {
        // The args are only checked for null; their content is never read. The reply is the
        // toString text of whatever LocationHelper delivers.
        if (args == null) {
            handler.complete("");
        } else {
            LocationHelper.requestLocation(mContext, new DataCallback() {
                @Override
                public void onGotData(Object data) {
                    handler.complete(data.toString());
                }
            });
        }
    }

    @JavascriptInterface
    public void isLogined(Object args, final CompletionHandler handler) {
        JSONObject json = new JSONObject();
        if (AppConfig.isLoggedIn()) {
            UserInfo account = new MemberService(mContext).getCurrentUser();
            // A user counts as logged in only if the AppConfig flag is set and the stored user has
            // an ID above 0. The user is then serialized to JSON text and nested as the value
            // string.
            if (account != null && account.getID() > 0) {
                json.put("result", true);
                json.put("value", JSON.toJSONString(account));
                handler.complete(JSON.toJSONString(json));
                return;
            }
        }
        json.put("result", false);
        json.put("value", "");
        handler.complete(JSON.toJSONString(json));
    }

    @JavascriptInterface
    public void doLogin(Object args, final CompletionHandler handler) {
        // If the network check fails, no listener is registered and no reply is sent.
        if (NetworkUtil.checkNetwork(mContext, true)) {
            // This replaces any listener already held by EventManager. The event string is
            // ignored, and the login state is read again when the callback fires.
            EventManager.setEventListener(new Listener() {
                @Override
                public void onCallback(String event) {
                    JSONObject json = new JSONObject();
                    if (AppConfig.isLoggedIn()) {
                        UserInfo account = new MemberService(mContext).getCurrentUser();
                        if (account != null && account.getID() > 0) {
                            json.put("result", true);
                            json.put("value", JSON.toJSONString(account));
                            handler.complete(JSON.toJSONString(json));
                        } else {
                            json.put("result", false);
                            json.put("value", "");
                            handler.complete(JSON.toJSONString(json));
                        }
                    } else {
                        json.put("result", false);
                        json.put("value", "");
                        handler.complete(JSON.toJSONString(json));
                    }
                }
            });
            // The cast requires mContext to be an Activity. Request code 10 identifies this login
            // launch.
            Intent intent = new Intent(mContext, LoginActivity.class);
            ((Activity) mContext).startActivityForResult(intent, 10);
        }
    }
}
