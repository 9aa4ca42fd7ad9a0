package com.dorrivik.dianjuke.utils;

import android.content.res.Resources;
import android.view.View;

public final class SizeUtils {

    private SizeUtils() {
    }

    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /** The view's height, measuring it first when it has not been laid out yet. */
    public static int getMeasuredHeight(View view) {
        if (view.getMeasuredHeight() == 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        }
        return view.getMeasuredHeight();
    }
}
