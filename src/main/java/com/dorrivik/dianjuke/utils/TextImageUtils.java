package com.dorrivik.dianjuke.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;

import androidx.core.content.ContextCompat;

/**
 * Text led by small tag images (e.g. a flash-sale tag before a goods name).
 */
public final class TextImageUtils {

    private TextImageUtils() {
    }

    /** The text led by one tag image, or the plain text when showImage is false. */
    public static SpannableString getText(Context context, String text, int drawableRes, boolean showImage) {
        return showImage ? withImages(context, text, drawableRes) : new SpannableString(text);
    }

    /** The text led by two tag images, or the plain text when showImage is false. */
    public static SpannableString getMoreImageText(Context context, String text, int drawableRes1, int drawableRes2,
                                                   boolean showImage) {
        return showImage ? withImages(context, text, drawableRes1, drawableRes2) : new SpannableString(text);
    }

    private static SpannableString withImages(Context context, String text, int... drawableRes) {
        StringBuilder prefix = new StringBuilder();
        for (int ignored : drawableRes) prefix.append("  ");
        SpannableString result = new SpannableString(prefix + text);
        for (int i = 0; i < drawableRes.length; i++) {
            Drawable drawable = ContextCompat.getDrawable(context, drawableRes[i]);
            int height = SizeUtils.dp2px(14);
            int width = drawable.getIntrinsicHeight() > 0
                    ? height * drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight() : height * 2;
            drawable.setBounds(0, 0, width, height);
            // Each image replaces the first of its two characters; the second is the gap after it.
            result.setSpan(new ImageSpan(drawable), i * 2, i * 2 + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return result;
    }
}
