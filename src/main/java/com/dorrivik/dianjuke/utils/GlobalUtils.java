package com.dorrivik.dianjuke.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrivik.dianjuke.Store;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * App resources and price texts without a Context at hand.
 */
public final class GlobalUtils {

    static final String WEIXIN_PACKAGE = "com.tencent.mm";

    private GlobalUtils() {
    }

    public static int getColor(int colorRes) {
        return ContextCompat.getColor(Store.getContext(), colorRes);
    }

    public static Drawable getDrawable(int drawableRes) {
        return ContextCompat.getDrawable(Store.getContext(), drawableRes);
    }

    public static String getString(int stringRes) {
        return Store.getContext().getString(stringRes);
    }

    /** "¥" before an already formatted price. */
    public static String getPrice(String price) {
        return "¥" + price;
    }

    public static String getPrice(double price) {
        return getPrice(BigDecimal.valueOf(price).setScale(2, RoundingMode.HALF_UP).toPlainString());
    }

    /** The price with its decimals smaller than the yuan part ("12.50": ".50" at 70%). */
    public static SpannableString getChangePrice(String price) {
        SpannableString text = new SpannableString(price);
        int dot = price.indexOf('.');
        if (dot >= 0) {
            text.setSpan(new RelativeSizeSpan(0.7f), dot, price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return text;
    }

    /** Divider lines between the rows of a vertical list. */
    public static RecyclerView.ItemDecoration getVerticalItemDecoration(Context context) {
        return new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
    }

    /** Whether the WeChat app is installed. */
    public static boolean isWeixinAvilible(Context context) {
        try {
            context.getPackageManager().getPackageInfo(WEIXIN_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** The colour resource with the given alpha (0 transparent .. 255 opaque). */
    public static int setAlpha(int colorRes, int alpha) {
        return ColorUtils.setAlphaComponent(getColor(colorRes), alpha);
    }
}
