/*
 * Plain holder for one location result: a success flag that defaults to false, an area JSON string
 * and a longitude,latitude pair, each set separately.
 */
package com.renviza.mycz.model;

/**
 * 定位结果，见 LocationHelper
 */
public class LocationData {

    private boolean result;
    /**
     * JSON对象的字符串，含 District
     */
    private String area;
    /**
     * 经度,纬度，如 113.2,23.1
     */
    private String value;

    public boolean getResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
