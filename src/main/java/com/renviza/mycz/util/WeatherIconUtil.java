/*
 * Looks up, at run time, a drawable named "weather_" plus the code and returns its id. If
 * getIdentifier finds no such resource it returns 0, and R.drawable.ic_weather is used instead.
 */
package com.renviza.mycz.util;

import android.content.Context;

import com.renviza.base.BaseApplication;
import com.renviza.mycz.R;

/**
 * 天气代码对应的图标
 */
public class WeatherIconUtil {

    /**
     * 图标为 drawable 中名为 weather_天气代码 的资源，没有时用默认的天气图标
     */
    public static int getIconRes(String weatherCode) {
        Context context = BaseApplication.getAppContext();
        int resId = context.getResources().getIdentifier("weather_" + weatherCode, "drawable", context.getPackageName());
        return resId != 0 ? resId : R.drawable.ic_weather;
    }
}
