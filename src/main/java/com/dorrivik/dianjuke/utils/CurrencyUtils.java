package com.dorrivik.dianjuke.utils;

import java.math.BigDecimal;

/**
 * Exact money arithmetic.
 */
public final class CurrencyUtils {

    private CurrencyUtils() {
    }

    /** The exact sum, shown with at least {@code scale} decimals. */
    public static BigDecimal add(BigDecimal a, BigDecimal b, int scale) {
        return atLeast(a.add(b), scale);
    }

    /** The exact difference, shown with at least {@code scale} decimals. */
    public static BigDecimal minus(BigDecimal a, BigDecimal b, int scale) {
        return atLeast(a.subtract(b), scale);
    }

    /** Whether amount a is larger than amount b ("10.5" > "10.50" is false). */
    public static boolean greaterThan(String a, String b) {
        return new BigDecimal(a).compareTo(new BigDecimal(b)) > 0;
    }

    private static BigDecimal atLeast(BigDecimal value, int scale) {
        return value.scale() < scale ? value.setScale(scale) : value;
    }
}
