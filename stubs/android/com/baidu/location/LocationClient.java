package com.baidu.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the Baidu location client: takes its fixes from Android's LocationManager (GPS when
 * on, else the network provider), looks the address up with Android's Geocoder, and hands each fix
 * to the registered listeners on the main thread. A scan span of 0 stops after the first fix.
 */
public class LocationClient implements LocationListener {

    private final Context mContext;
    private final LocationManager mLocationManager;
    private final List<BDLocationListener> mListeners = new ArrayList<>();
    private LocationClientOption mOption = new LocationClientOption();

    public LocationClient(Context context) {
        mContext = context.getApplicationContext();
        mLocationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocOption(LocationClientOption option) {
        mOption = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        mListeners.add(listener);
    }

    @SuppressLint("MissingPermission")
    public void start() {
        String provider = mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
        try {
            mLocationManager.requestLocationUpdates(provider, Math.max(mOption.scanSpan, 0), 0, this, Looper.getMainLooper());
        } catch (SecurityException e) {
            BDLocation failed = new BDLocation();
            failed.locType = BDLocation.TypeServerError;
            deliver(failed);
        }
    }

    public void stop() {
        mLocationManager.removeUpdates(this);
    }

    @Override
    public void onLocationChanged(Location location) {
        if (mOption.scanSpan <= 0) stop();
        BDLocation bd = new BDLocation();
        bd.locType = LocationManager.GPS_PROVIDER.equals(location.getProvider())
                ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation;
        // These are Android's raw coordinates, used unchanged: setCoorType is ignored here, while
        // the real SDK returns fixes in the coordinate type set in the options.
        bd.latitude = location.getLatitude();
        bd.longitude = location.getLongitude();
        bd.radius = location.getAccuracy();
        try {
            List<Address> list = new Geocoder(mContext, Locale.CHINA)
                    .getFromLocation(bd.latitude, bd.longitude, 1);
            if (list != null && !list.isEmpty()) {
                Address a = list.get(0);
                bd.province = a.getAdminArea();
                bd.city = a.getLocality();
                bd.district = a.getSubLocality();
                bd.street = a.getThoroughfare();
            }
        } catch (Exception ignored) {
            // no address for this fix: the position alone is delivered
        }
        deliver(bd);
    }

    private void deliver(BDLocation location) {
        for (BDLocationListener l : new ArrayList<>(mListeners)) l.onReceiveLocation(location);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
