// Stand-in for the Tencent location SDK type com.tencent.map.geolocation.TencentLocation (an interface
// there): one location fix. Here a plain value that a test builds and hands to
// TencentLocationManager.setTestLocation.
package com.tencent.map.geolocation;

public class TencentLocation {

    public static final int ERROR_OK = 0;
    /** No fix could be had (there is no location device here unless a test sets one). */
    public static final int ERROR_UNKNOWN = 404;

    private final double latitude;
    private final double longitude;
    private final String province;
    private final String city;
    private final String district;
    private final String street;
    private final String name;
    private final String address;

    public TencentLocation(double latitude, double longitude, String province, String city, String district,
                           String street, String name, String address) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.province = province;
        this.city = city;
        this.district = district;
        this.street = street;
        this.name = name;
        this.address = address;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    /** The place's name (a building, a POI). */
    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }
}
