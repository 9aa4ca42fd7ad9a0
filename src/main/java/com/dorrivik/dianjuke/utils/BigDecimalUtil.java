/*
 * Parses two decimal strings and adds or subtracts them exactly. A null string or a non-numeric
 * one throws.
 */
package com.dorrivik.dianjuke.utils;

import java.math.BigDecimal;

/**
 * Exact arithmetic on decimal strings (prices).
 */
public final class BigDecimalUtil {

    private BigDecimalUtil() {
    }

    public static BigDecimal add(String a, String b) {
        return new BigDecimal(a).add(new BigDecimal(b));
    }

    public static BigDecimal sub(String a, String b) {
        return new BigDecimal(a).subtract(new BigDecimal(b));
    }
}
