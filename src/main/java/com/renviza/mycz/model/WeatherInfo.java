/*
 * Groups an id, a city name, a status string, a current date and an error code with a LinkedList
 * of WeatherData entries.
 */
package com.renviza.mycz.model;

import java.util.LinkedList;

public class WeatherInfo {
    private int Id;
    private String CurrentCity;
    /**
     * The field shares its name with the WeatherData class, so the accessors spell the class fully
     * qualified; the getter returns this same list, so a caller's changes to it show up here.
     */
    private LinkedList<WeatherData> WeatherData;
    private String Status;
    private String CurDate;
    /**
     * Boxed Integer, so it is null when no error code was set, unlike Id, which defaults to 0.
     */
    private Integer Error;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getCurrentCity() {
        return CurrentCity;
    }

    public void setCurrentCity(String currentCity) {
        CurrentCity = currentCity;
    }

    public LinkedList<com.renviza.mycz.model.WeatherData> getWeatherData() {
        return WeatherData;
    }

    public void setWeatherData(LinkedList<com.renviza.mycz.model.WeatherData> weatherData) {
        WeatherData = weatherData;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getCurDate() {
        return CurDate;
    }

    public void setCurDate(String curDate) {
        CurDate = curDate;
    }

    public Integer getError() {
        return Error;
    }

    public void setError(Integer error) {
        Error = error;
    }
}
