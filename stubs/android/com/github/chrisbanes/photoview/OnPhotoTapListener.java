package com.github.chrisbanes.photoview;

import android.widget.ImageView;

/**
 * Stand-in for PhotoView's OnPhotoTapListener: a tap on the photo, with its position as fractions
 * (0..1) of the view's width and height.
 */
public interface OnPhotoTapListener {
    void onPhotoTap(ImageView view, float x, float y);
}
