/*
 * Shows a Baidu map centred on a point from the intent extras, with a marker and the address text
 * below it. Without extras only the empty map is shown; without lat or lng only the address is
 * shown.
 */
package com.dorrivik.dianjuke.ui.common;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.dorrivik.dianjuke.R;
import com.dorrivik.dianjuke.base.BaseActivity;

/**
 * The map with a marker at the place given by the extras "lat" and "lng", its "address" below.
 */
public class NavigationActivity extends BaseActivity {

    private MapView mMapView;

    @Override
    protected int getLayout() {
        return R.layout.activity_navigation;
    }

    @Override
    protected CharSequence getTitleContent() {
        return "地图导航";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned before any early return, so the lifecycle forwarding below always has the view.
        mMapView = findViewById(R.id.map_view);
        Bundle extras = getIntent().getExtras();
        if (extras == null) return;
        ((TextView) findViewById(R.id.tv_nav_address)).setText(extras.getString("address"));
        String lat = extras.getString("lat"), lng = extras.getString("lng");
        if (TextUtils.isEmpty(lat) || TextUtils.isEmpty(lng)) return;
        // Both strings must parse as doubles, or NumberFormatException is thrown here.
        LatLng point = new LatLng(Double.parseDouble(lat), Double.parseDouble(lng));
        BaiduMap map = mMapView.getMap();
        map.setMapStatus(MapStatusUpdateFactory.newLatLng(point));
        map.addOverlay(new MarkerOptions().position(point).icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_mark)));
    }

    @Override
    protected void onResume() {
        // MapView does not follow the activity lifecycle by itself, so each callback is forwarded
        // to it.
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        // The map is destroyed before the activity's own teardown.
        mMapView.onDestroy();
        super.onDestroy();
    }
}
