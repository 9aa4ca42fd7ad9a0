package com.baidu.mapapi.search.core;

/** Stand-in for the Baidu search SDK's point of interest. */
public class PoiInfo {

    public String name;
    public String province;
    public String city;

    public String getName() {
        return name;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }
}
