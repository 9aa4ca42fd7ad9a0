package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the Baidu search SDK's reverse geocoding result: the street and nearby places. */
public class ReverseGeoCodeResult extends SearchResult {

    public static class AddressComponent {
        public String street;
    }

    final List<PoiInfo> poiList = new ArrayList<>();
    final AddressComponent addressDetail = new AddressComponent();

    public List<PoiInfo> getPoiList() {
        return poiList;
    }

    public AddressComponent getAddressDetail() {
        return addressDetail;
    }
}
