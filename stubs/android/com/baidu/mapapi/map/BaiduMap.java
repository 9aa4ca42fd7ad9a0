package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu map SDK's BaiduMap: the state behind a MapView (centre and zoom, markers,
 * the device location) with no map tiles. Every status change, by call or by following the device
 * location, is reported to the OnMapStatusChangeListener (start, change, finish).
 */
public class BaiduMap {

    public static final int MAP_TYPE_NORMAL = 1;
    static final float DEFAULT_ZOOM = 12f;
    /** The reason passed to onMapStatusChangeStart: the change came from a call, not a gesture. */
    private static final int REASON_API = 2;

    private final MapView mView;
    private MapStatus mStatus = new MapStatus(new LatLng(39.915, 116.404), DEFAULT_ZOOM);
    final List<MarkerOptions> mMarkers = new ArrayList<>();
    MyLocationData mLocation;
    boolean mLocationEnabled;
    private MyLocationConfiguration mConfiguration;
    private OnMapStatusChangeListener mListener;

    BaiduMap(MapView view) {
        mView = view;
    }

    public MapStatus getMapStatus() {
        return mStatus;
    }

    /** Only the plain (normal) map is drawn. */
    public void setMapType(int mapType) {
    }

    public void setMyLocationEnabled(boolean enabled) {
        mLocationEnabled = enabled;
        mView.postInvalidate();
    }

    public void setMyLocationConfiguration(MyLocationConfiguration configuration) {
        mConfiguration = configuration;
    }

    public void setMyLocationData(MyLocationData data) {
        mLocation = data;
        if (mLocationEnabled && mConfiguration != null
                && mConfiguration.locationMode == MyLocationConfiguration.LocationMode.FOLLOWING) {
            setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(data.latitude, data.longitude)));
        }
        mView.postInvalidate();
    }

    public void setMapStatus(MapStatusUpdate update) {
        if (mListener != null) {
            mListener.onMapStatusChangeStart(mStatus);
            mListener.onMapStatusChangeStart(mStatus, REASON_API);
        }
        mStatus = new MapStatus(update.target != null ? update.target : mStatus.target,
                update.zoom != null ? update.zoom : mStatus.zoom);
        mView.postInvalidate();
        if (mListener != null) {
            mListener.onMapStatusChange(mStatus);
            mListener.onMapStatusChangeFinish(mStatus);
        }
    }

    public void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    public void addOverlay(MarkerOptions options) {
        mMarkers.add(options);
        mView.postInvalidate();
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        mListener = listener;
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }
}
