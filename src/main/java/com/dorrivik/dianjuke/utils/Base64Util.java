package com.dorrivik.dianjuke.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public final class Base64Util {

    private Base64Util() {
    }

    /** Standard Base64 of the UTF-8 bytes, on one line (how passwords are sent to the server). */
    public static String encodeData(String data) {
        return Base64.encodeToString(data.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
