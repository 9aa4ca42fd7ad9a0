/*
 * Full-screen, focusable popup that shows a poster bitmap as soon as it is built, so constructing
 * it is the only call needed. The WeChat button hands the same bitmap to ShareUtils.WXshareImage
 * and dismisses. The cancel button only dismisses.
 */
package com.dorrivik.dianjuke.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.dorrivik.dianjuke.R;
import com.dorrivik.dianjuke.utils.ShareUtils;

/**
 * Shows a share poster over the screen as soon as it is created, with 分享给微信好友 (sends the
 * poster as a picture) and 取消.
 */
public class SharePop extends PopupWindow {

    public SharePop(Activity activity, Bitmap poster) {
        // The layout is inflated with no parent, so the popup's MATCH_PARENT size applies. The
        // last argument makes the popup focusable.
        super(LayoutInflater.from(activity).inflate(R.layout.pop_share, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        View view = getContentView();
        ((ImageView) view.findViewById(R.id.iv_share_poster)).setImageBitmap(poster);
        view.findViewById(R.id.tv_share_wx).setOnClickListener(v -> {
            ShareUtils.WXshareImage(activity, poster);
            // The popup closes even when sending fails or WeChat is missing; ShareUtils shows a
            // toast in those cases.
            dismiss();
        });
        view.findViewById(R.id.tv_share_cancel).setOnClickListener(v -> dismiss());
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Needs an activity whose window is attached; the popup is centred over its decor view.
        showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }
}
