package com.baidu.mapapi.search.geocode;

import android.location.Address;
import android.location.Geocoder;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.dorrivik.dianjuke.Store;

import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the Baidu geocoder: reverse-geocodes through Android's Geocoder on a worker thread
 * and answers the listener on the main thread. Each address found becomes one place (POI).
 */
public class GeoCoder {

    private OnGetGeoCoderResultListener mListener;
    private volatile boolean mDestroyed;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        mListener = listener;
    }

    /**
     * Unlike Baidu's GeoCoder, which asks Baidu's own service, this asks Android's Geocoder for at
     * most 5 addresses in the Chinese locale, and it reports any exception as NETWORK_ERROR.
     */
    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        if (option == null || option.location == null) return false;
        new Thread(() -> {
            ReverseGeoCodeResult result = new ReverseGeoCodeResult();
            try {
                List<Address> list = new Geocoder(Store.getContext(), Locale.CHINA)
                        .getFromLocation(option.location.latitude, option.location.longitude, 5);
                if (list == null || list.isEmpty()) {
                    result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
                } else {
                    result.addressDetail.street = list.get(0).getThoroughfare();
                    for (Address a : list) {
                        PoiInfo poi = new PoiInfo();
                        poi.name = a.getFeatureName();
                        poi.province = a.getAdminArea();
                        poi.city = a.getLocality();
                        result.poiList.add(poi);
                    }
                }
            } catch (Exception e) {
                result.error = SearchResult.ERRORNO.NETWORK_ERROR;
            }
            Store.getHandler().post(() -> {
                if (!mDestroyed && mListener != null) mListener.onGetReverseGeoCodeResult(result);
            });
        }).start();
        return true;
    }

    public void destroy() {
        mDestroyed = true;
    }
}
