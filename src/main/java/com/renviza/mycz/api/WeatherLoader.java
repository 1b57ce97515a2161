/*
 * Finds the device's location, fetches the weather for it and stores both in app preferences. Only
 * when a connection is available, loadLocation keeps the callback and asks LocationHelper for a
 * location. A JSON reply with a true result saves its district and starts a WeatherTask with the
 * location value. The task splits that value and calls the weather web service off the main
 * thread. Back on the main thread it saves the weather code and temperature and signals the stored
 * callback with null. The callback is not called when offline or when no weather comes back.
 */
package com.renviza.mycz.api;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.renviza.base.ResponseHandler;
import com.renviza.kdmsp.tool.ConnectionUtils;
import com.renviza.kdmsp.tool.LogHelper;
import com.renviza.mycz.R;
import com.renviza.mycz.callback.DataCallback;
import com.renviza.mycz.model.LocationData;
import com.renviza.mycz.model.WeatherQXJ;
import com.renviza.mycz.prefs.AppPrefs;
import com.renviza.mycz.util.LocationHelper;
import com.renviza.mycz.util.UrlBuilder;

import java.util.HashMap;

public class WeatherLoader extends ResponseHandler {

    private Context context;
    /**
     * Kept from the latest loadLocation call and read when the weather task finishes, so a later
     * call replaces it.
     */
    private DataCallback callback;

    public WeatherLoader(Context context) {
        super(context);
        this.context = context;
    }

    public void loadLocation(final DataCallback callback) {

        // When offline the location request is skipped and the callback is never called.
        if (ConnectionUtils.isConnected(context, true)) {
            this.callback = callback;

            LocationHelper.requestLocation(context, new DataCallback() {
                @Override
                public void onGotData(Object data) {
                    if (data instanceof String) {
                        String strData = (String) data;
                        // Only text that starts with { and ends with } is parsed; anything else is
                        // dropped without a report.
                        if (!TextUtils.isEmpty(strData) && strData.startsWith("{") && strData.endsWith("}")) {
                            LocationData locationData = JSON.parseObject(data.toString(), LocationData.class);
                            if (locationData != null && locationData.getResult()) {
                                // The area is a JSON string nested inside the location reply, and
                                // its District field is saved as the current location. A missing
                                // or malformed area does not stop the weather request.
                                if (!TextUtils.isEmpty(locationData.getArea()) && locationData.getArea().startsWith("{") && locationData.getArea().endsWith("}")) {
                                    JSONObject area = JSON.parseObject(locationData.getArea());
                                    if (area != null && area.containsKey("District")) {
                                        AppPrefs.saveCurrentLocation(context, area.getString("District"));
                                    }
                                }
                                // The weather is requested even when no district was saved.
                                new WeatherTask().execute(locationData.getValue());
                            }
                        }
                    }
                }
            });
        }
    }


    /**
     * Blocking network call, so it must run off the main thread. On any failure, or when "d" is
     * missing, empty or "null", it returns null, so the stored weather is kept.
     */
    public WeatherQXJ fetchWeather(String lon, String lat) {
        WeatherQXJ weatherQXJ = null;
        try {
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("lon", lon);
            params.put("lat", lat);
            String json = ConnectionUtils.callWebService(UrlBuilder.build(context.getString(R.string.server_address),
                    context.getString(R.string.server_interface_virtualdir),
                    context.getString(R.string.web_service_interface)),
                    context.getString(R.string.methodGetWeather), 2, params).trim();
            if (isValidResponse(json, false)) {
                JSONObject jsonObject = JSON.parseObject(json);
                // The service wraps its payload in a "d" field that holds a JSON string, which is
                // parsed a second time into WeatherQXJ.
                if (jsonObject.containsKey("d")) {
                    String jsonData = jsonObject.getString("d");
                    if (!TextUtils.isEmpty(jsonData) && !jsonData.equals("null"))
                        weatherQXJ = JSON.parseObject(jsonData, WeatherQXJ.class);
                }
            }
        } catch (Exception ex) {
        }
        return weatherQXJ;
    }

    class WeatherTask extends AsyncTask<String, Void, WeatherQXJ> {

        @Override
        protected WeatherQXJ doInBackground(String... params) {
            return fetchWeatherInBackground(params);
        }

        protected WeatherQXJ fetchWeatherInBackground(String... params) {
            WeatherQXJ weatherQXJ = null;
            // the location value is "lon,lat"
            if (params != null && !TextUtils.isEmpty(params[0])) {
                // Anything other than exactly two parts yields no request and a null result, e.g.
                // "1,2,3" splits into three parts.
                String[] array = params[0].split(",");
                if (array != null && array.length == 2) {
                    weatherQXJ = fetchWeather(array[0],array[1]);
                }
            }
            return weatherQXJ;
        }


        @Override
        protected void onPostExecute(WeatherQXJ weather) {
            // onPostExecute runs on the main thread, so the preferences and callback are updated
            // there.
            showWeather(weather);
        }

        protected void showWeather(WeatherQXJ weather) {
            LogHelper.debug("onPostExecute");
            if (weather != null) {
                // The temperature is stored with ℃ appended, e.g. a temperature of 25 is saved as
                // "25℃".
                AppPrefs.saveWeather(context, weather.getWeatherCode(), weather.getTemp() + "℃");
                if (callback != null) {
                    // The callback receives null and carries no data; it only signals that the
                    // stored weather was updated.
                    callback.onGotData(null);
                }
            }
        }
    }
}
