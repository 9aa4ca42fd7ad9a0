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

    /**
     * Compares dotted version names part by part as numbers ("1.0.0.1" vs "1.0.2"; a missing
     * part counts as 0): -1 when local is older than server, 1 when newer, 0 when equal.
     */
    public static int compareVersion(String local, String server) {
        String[] a = local.split("\\.");
        String[] b = server.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            long x = i < a.length ? parsePart(a[i]) : 0;
            long y = i < b.length ? parsePart(b[i]) : 0;
            if (x != y) return x < y ? -1 : 1;
        }
        return 0;
    }

    private static long parsePart(String part) {
        String digits = part.replaceAll("\\D", "");
        return digits.isEmpty() ? 0 : Long.parseLong(digits);
    }
}
