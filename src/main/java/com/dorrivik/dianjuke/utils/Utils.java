package com.dorrivik.dianjuke.utils;

import android.content.Context;
import android.location.LocationManager;

public final class Utils {

    private Utils() {
    }

    /** Whether the device's location services (GPS or network) are switched on. */
    public static boolean getLocationStatus(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return lm != null && (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }
}
