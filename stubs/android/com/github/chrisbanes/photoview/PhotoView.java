package com.github.chrisbanes.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Stand-in for PhotoView: an ImageView whose PhotoViewAttacher lets the user pinch-zoom it and
 * reports taps to the OnPhotoTapListener.
 */
public class PhotoView extends AppCompatImageView {

    private final PhotoViewAttacher mAttacher;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mAttacher = new PhotoViewAttacher(this);
    }

    public boolean isZoomEnabled() {
        // Always true here, while the library reports the attacher's zoomable setting.
        return true;
    }

    public boolean setDisplayMatrix(Matrix finalMatrix) {
        return mAttacher.setDisplayMatrix(finalMatrix);
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        mAttacher.setOnPhotoTapListener(listener);
    }

    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        return mAttacher.onClick() || handled;
    }
}
