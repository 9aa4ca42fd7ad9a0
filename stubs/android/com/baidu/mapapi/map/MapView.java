package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the Baidu map SDK's MapView: a plain view (no tiles, no zoom buttons) that draws its
 * BaiduMap's markers and the device location around the map centre at the map's zoom.
 */
public class MapView extends View {

    private final BaiduMap mMap = new BaiduMap(this);
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFFEAE6DC);
    }

    public BaiduMap getMap() {
        return mMap;
    }

    public void showZoomControls(boolean show) {
    }

    /** Lifecycle calls of the SDK's view; the plain view holds nothing that needs them. */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        for (MarkerOptions marker : mMap.mMarkers) {
            if (marker.position == null) {
                continue;
            }
            float[] at = toScreen(marker.position.latitude, marker.position.longitude, density);
            Drawable icon = marker.icon == null ? null
                    : ContextCompat.getDrawable(getContext(), marker.icon.resourceId);
            if (icon != null) {
                int w = Math.max(icon.getIntrinsicWidth(), (int) (24 * density));
                int h = Math.max(icon.getIntrinsicHeight(), (int) (24 * density));
                icon.setBounds((int) at[0] - w / 2, (int) at[1] - h, (int) at[0] + w / 2, (int) at[1]);
                icon.draw(canvas);
            } else {
                mPaint.setColor(Color.RED);
                canvas.drawCircle(at[0], at[1], 8 * density, mPaint);
            }
        }
        if (mMap.mLocationEnabled && mMap.mLocation != null) {
            float[] at = toScreen(mMap.mLocation.latitude, mMap.mLocation.longitude, density);
            mPaint.setColor(0xFF1E88E5);
            canvas.drawCircle(at[0], at[1], 6 * density, mPaint);
        }
    }

    private float[] toScreen(double latitude, double longitude, float density) {
        LatLng centre = mMap.getMapStatus().target;
        // Degrees map linearly to pixels on both axes. At zoom 12 and density 2 that is
        // 256*2*4096/360, about 5825 px per degree. Latitude is not stretched as on the SDK's
        // Mercator map, so points far from the centre drift from where the SDK would draw them.
        double pixelsPerDegree = 256 * density * Math.pow(2, mMap.getMapStatus().zoom) / 360;
        return new float[]{
                (float) (getWidth() / 2f + (longitude - centre.longitude) * pixelsPerDegree),
                (float) (getHeight() / 2f - (latitude - centre.latitude) * pixelsPerDegree)};
    }
}
