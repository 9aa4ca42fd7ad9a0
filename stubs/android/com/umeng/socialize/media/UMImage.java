package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;

/**
 * Stand-in for the Umeng share SDK's UMImage: a thumbnail image with how it is to be compressed.
 * The share stand-in sends text only, so the image itself is not passed on.
 */
public class UMImage {

    public CompressStyle compressStyle = CompressStyle.SCALE;
    public Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.PNG;

    public UMImage(Context context, File file) {
    }

    public enum CompressStyle {
        SCALE
    }
}
