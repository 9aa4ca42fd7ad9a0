/*
 * Nothing outside this package can set these fields, so every getter gives 0 or null unless
 * package code fills them in, unlike the Baidu SDK's BDLocation, which has public setters.
 */
package com.baidu.location;

/** Stand-in for the Baidu location SDK's fix: position, accuracy and the address found for it. */
public class BDLocation {

    public static final int TypeGpsLocation = 61;
    public static final int TypeCriteriaException = 62;
    public static final int TypeNetWorkException = 63;
    public static final int TypeNetWorkLocation = 161;
    public static final int TypeServerError = 167;

    int locType;
    double latitude;
    double longitude;
    float radius;
    String province;
    String city;
    String district;
    String street;

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return radius;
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
}
