package com.dorrivik.dianjuke.utils;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Prices, distances and sales as the screens show them.
 */
public final class NumberUtils {

    private NumberUtils() {
    }

    /** A price with two decimals ("12.5" -> "12.50"); an empty price is "0.00". */
    public static String stringToDoublePrice(String price) {
        return TextUtils.isEmpty(price) ? "0.00" : twoDecimals(new BigDecimal(price.trim())).toPlainString();
    }

    /** A price rounded to two decimals. */
    public static double stringToDoublePrice(double price) {
        return twoDecimals(BigDecimal.valueOf(price)).doubleValue();
    }

    /** Metres as kilometres with at most two decimals ("1234" -> 1.23). */
    public static double stringToDoubleToDistance(String metres) {
        return new BigDecimal(metres.trim()).divide(BigDecimal.valueOf(1000), 2, RoundingMode.HALF_UP).doubleValue();
    }

    /** A sales figure without trailing zeros ("12.50" -> "12.5", "3.00" -> "3"). */
    public static String getSaleNum(String sales) {
        if (TextUtils.isEmpty(sales)) return "0";
        try {
            BigDecimal value = new BigDecimal(sales.trim()).stripTrailingZeros();
            return value.scale() < 0 ? value.setScale(0).toPlainString() : value.toPlainString();
        } catch (NumberFormatException e) {
            return sales;
        }
    }

    /** A computed amount (e.g. String.valueOf(v + 5.0)) as a price text, float noise rounded away. */
    public static String replace(String amount) {
        return stringToDoublePrice(amount);
    }

    private static BigDecimal twoDecimals(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP);
    }
}
