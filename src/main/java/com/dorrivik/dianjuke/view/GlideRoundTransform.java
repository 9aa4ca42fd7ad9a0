/*
 * Glide bitmap transformation that centre-crops to the target size and then rounds the corners.
 * The radius is the only state. It is turned into pixels once and feeds equals, hashCode and the
 * disk cache key, so loads with different radii are cached apart and loads with equal radii share
 * entries.
 */
package com.dorrivik.dianjuke.view;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.dorrivik.dianjuke.utils.SizeUtils;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Glide transformation: centre crop, then corners rounded by a radius in dp. The context may be
 * null (callers build it in field initializers); the radius uses the system density.
 */
public class GlideRoundTransform extends BitmapTransformation {

    private static final String ID = "com.dorrivik.dianjuke.view.GlideRoundTransform";

    private final int radius;

    public GlideRoundTransform(Context context, int radiusDp) {
        // The context is not read; pixels come from the system density, e.g. 8dp at density 2.0
        // gives 16px.
        radius = SizeUtils.dp2px(radiusDp);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Cropping first makes the corners round on the final output size, not on the source
        // image.
        Bitmap cropped = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        return TransformationUtils.roundedCorners(pool, cropped, radius);
    }

    @Override
    public boolean equals(Object o) {
        // Equality by radius alone lets Glide's memory cache reuse results between separate
        // instances with the same radius.
        return o instanceof GlideRoundTransform && ((GlideRoundTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() * 31 + radius;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(StandardCharsets.UTF_8));
        // The radius goes in as four big-endian bytes after the id, so each radius gets its own
        // disk cache key.
        messageDigest.update(ByteBuffer.allocate(4).putInt(radius).array());
    }
}
