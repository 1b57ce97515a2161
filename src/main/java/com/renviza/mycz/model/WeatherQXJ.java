/*
 * Holds the current weather code and temperature as strings, exactly as set, with no parsing or
 * checks.
 */
package com.renviza.mycz.model;

/**
 * 天气接口返回的当前天气
 */
public class WeatherQXJ {

    private String WeatherCode;
    private String Temp;

    public String getWeatherCode() {
        return WeatherCode;
    }

    public void setWeatherCode(String weatherCode) {
        WeatherCode = weatherCode;
    }

    public String getTemp() {
        return Temp;
    }

    public void setTemp(String temp) {
        Temp = temp;
    }
}
