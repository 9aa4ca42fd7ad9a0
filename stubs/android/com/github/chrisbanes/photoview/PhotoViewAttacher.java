package com.github.chrisbanes.photoview;

import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * Stand-in for PhotoView's PhotoViewAttacher: the gesture part of a PhotoView. Pinching scales the
 * image view (1x to 3x); a tap (or a click) is reported to the OnPhotoTapListener.
 */
public class PhotoViewAttacher implements View.OnTouchListener {

    private static final float MAX_SCALE = 3f;

    private final ImageView mImageView;
    private final ScaleGestureDetector mScaleDetector;
    private OnPhotoTapListener mPhotoTapListener;
    private float mTapX = 0.5f;
    private float mTapY = 0.5f;
    private boolean mScaled;

    public PhotoViewAttacher(ImageView imageView) {
        mImageView = imageView;
        mScaleDetector = new ScaleGestureDetector(imageView.getContext(),
                new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    @Override
                    public boolean onScale(ScaleGestureDetector detector) {
                        mScaled = true;
                        setScale(mImageView.getScaleX() * detector.getScaleFactor());
                        return true;
                    }
                });
        imageView.setOnTouchListener(this);
    }

    private void setScale(float scale) {
        float clamped = Math.max(1f, Math.min(MAX_SCALE, scale));
        mImageView.setScaleX(clamped);
        mImageView.setScaleY(clamped);
    }

    /**
     * Only the matrix's x scale is kept, clamped to 1..3 and set on the view, while the library
     * applies the whole matrix to the image.
     */
    boolean setDisplayMatrix(Matrix matrix) {
        float[] values = new float[9];
        matrix.getValues(values);
        setScale(values[Matrix.MSCALE_X]);
        return true;
    }

    void setOnPhotoTapListener(OnPhotoTapListener listener) {
        mPhotoTapListener = listener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mScaled = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP && !mScaled) {
            // These are fractions of the view, not of the drawn photo as in the library.
            mTapX = v.getWidth() == 0 ? 0.5f : event.getX() / v.getWidth();
            mTapY = v.getHeight() == 0 ? 0.5f : event.getY() / v.getHeight();
            v.performClick();
        }
        return true;
    }

    boolean onClick() {
        if (mPhotoTapListener == null) {
            return false;
        }
        mPhotoTapListener.onPhotoTap(mImageView, mTapX, mTapY);
        mTapX = 0.5f;
        mTapY = 0.5f;
        return true;
    }
}
