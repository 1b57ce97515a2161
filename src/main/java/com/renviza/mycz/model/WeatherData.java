/*
 * Holds one weather entry: an id, a date, day and night icon addresses, and weather, wind and
 * temperature text, each a plain field with a getter and setter.
 */
package com.renviza.mycz.model;

public class WeatherData {
    /**
     * Reads 0 until set.
     */
    private int Id;
    private String WeatherDate;//日期
    private String DayPicUrl;//白天天气图标
    private String NightPicUrl;//夜晚天气图标
    private String Weather;//天气
    private String Wind;//风向
    /**
     * Kept as text, so the value is shown as received and is neither converted nor compared as a
     * number here.
     */
    private String Temperature;//温度

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getWeatherDate() {
        return WeatherDate;
    }

    public void setWeatherDate(String weatherDate) {
        WeatherDate = weatherDate;
    }

    public String getDayPicUrl() {
        return DayPicUrl;
    }

    public void setDayPicUrl(String dayPicUrl) {
        DayPicUrl = dayPicUrl;
    }

    public String getNightPicUrl() {
        return NightPicUrl;
    }

    public void setNightPicUrl(String nightPicUrl) {
        NightPicUrl = nightPicUrl;
    }

    public String getWeather() {
        return Weather;
    }

    public void setWeather(String weather) {
        Weather = weather;
    }

    public String getWind() {
        return Wind;
    }

    public void setWind(String wind) {
        Wind = wind;
    }

    public String getTemperature() {
        return Temperature;
    }

    public void setTemperature(String temperature) {
        Temperature = temperature;
    }
}
