/*
 * Launch screen that takes the user through the privacy prompt and the location permission, gets
 * one Baidu location fix and stores the place in shared preferences before opening MainActivity.
 * Control runs from init to applyPermissions to initLocation and ends either in MyLocationListener
 * or in a denied permission; both paths call toMainActivity. The location client and geocoder are
 * kept in fields so that onDestroy can release them. Back must be pressed twice to leave.
 */
package com.dorrivik.dianjuke.ui;

import android.Manifest;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.hjq.toast.ToastUtils;
import com.dorrivik.dianjuke.GlobalFun;
import com.dorrivik.dianjuke.R;
import com.dorrivik.dianjuke.Store;
import com.dorrivik.dianjuke.app.BaseApplication;
import com.dorrivik.dianjuke.base.BaseActivity;
import com.dorrivik.dianjuke.common.Constants;
import com.dorrivik.dianjuke.rx.PermissionObserver;
import com.dorrivik.dianjuke.ui.dialog.PrivacyDialog;
import com.dorrivik.dianjuke.ui.main.MainActivity;
import com.dorrivik.dianjuke.utils.ActivityUtils;
import com.dorrivik.dianjuke.utils.ListUtil;
import com.dorrivik.dianjuke.utils.SPStaticUtils;
import com.dorrivik.dianjuke.utils.Utils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.List;

public class WelcomeActivity extends BaseActivity implements OnGetGeoCoderResultListener {

    private static final String TAG = "WelcomeActivity";
    private LocationClient mLocationClient = null;
    private MyLocationListener myListener;
    private GeoCoder mSearch;
    private boolean isExit;

    @Override
    protected int getLayout() {
        return R.layout.activity_welcome;
    }

    @Override
    protected CharSequence getTitleContent() {
        return null;
    }

    @Override
    protected void onViewsBound() {
        super.onViewsBound();
        init();
    }

    private void init() {

        // When isFirstLogin returns false, a privacy dialog gates the flow, and it cannot be
        // dismissed with back or an outside touch. Only its OK button moves on to
        // applyPermissions.
        if (!GlobalFun.isFirstLogin()) {
            PrivacyDialog dialog = PrivacyDialog.newInstance();
            dialog.setCancelable(false);
            dialog.setOnOKClickListener(new PrivacyDialog.OnOKClickListener() {
                @Override
                public void onOk() {
                    applyPermissions();
                }
            });
            dialog.show(getSupportFragmentManager(), "privacy");
        }  else {
            applyPermissions();
        }
    }

    private void applyPermissions() {
        // The map SDK is set up before any branch, so it is ready even when the permission request
        // is skipped.
        initBaidu();

        if(Utils.getLocationStatus(this)){
            SPStaticUtils.put(Constants.ACCESS_PERMISSIONS,true);
        }
        // The flag defaults to true when it was never saved, so a fresh install goes on to ask for
        // permission. Once a denial has stored false, later launches go straight to MainActivity,
        // unless the location check above has reset the flag to true.
        if (!SPStaticUtils.getBoolean(Constants.ACCESS_PERMISSIONS, true)) {
            toMainActivity();
            return;
        }

        RxPermissions rxPermissions = new RxPermissions(this);
        // The result is saved under the same key, so a denial here is what later launches read at
        // the check above.
        rxPermissions.request(Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(new PermissionObserver() {
                    @Override
                    public void onNext(Boolean isSuccess) {
                        Log.e(TAG, "onNext: " + isSuccess);
                        SPStaticUtils.put(Constants.ACCESS_PERMISSIONS, isSuccess);
                        if (isSuccess) {
                            initLocation();
                        } else {
                            ToastUtils.show("该程序需要使用到定位权限");
                            toMainActivity();
                        }
                    }
                });
    }

    private void initBaidu() {
        SDKInitializer.initialize(BaseApplication.instance());
        //百度地图SDK所有接口均支持百度坐标和国测局坐标，用此方法设置您使用的坐标类型.
        //包括BD09LL和GCJ02两种坐标，默认是BD09LL坐标。
        SDKInitializer.setCoordType(CoordType.GCJ02);
    }

    /**
     * Called only after the permission is granted, so mLocationClient and mSearch stay null
     * otherwise. onDestroy null-checks both for this reason.
     */
    private void initLocation() {
        //声明LocationClient类
        mLocationClient = new LocationClient(getApplicationContext());
        //配置定位SDK各配置参数，比如定位模式、定位时间间隔、坐标系类型等
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//可选，默认高精度，设置定位模式，高精度，低功耗，仅设备
        option.setCoorType("gcj02");//可选，默认gcj02，设置返回的定位结果坐标系
        option.setAddrType("all");//设置地址信息，仅设置为“all”时有地址信息，默认无地址信息
        option.setIsNeedAddress(true);//可选，设置是否需要地址信息，默认不需要
        option.setScanSpan(0);//可选，设置发起定位请求的间隔，int类型，单位ms
        option.setOpenGps(true);//可选，设置是否使用gps，默认false
        option.setScanSpan(0);//可选，设置发起定位请求的间隔，int类型，单位ms
        option.setIsNeedAddress(true);//可选，设置是否需要地址信息，默认不需要
        option.setOpenGps(true);//可选，默认false,设置是否使用gps
        option.setLocationNotify(true);//可选，默认false，设置是否当GPS有效时按照1S/1次频率输出GPS结果
        option.setIsNeedLocationDescribe(true);//可选，默认false，设置是否需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到，结果类似于“在北京天安门附近”
        option.setIsNeedLocationPoiList(true);//可选，默认false，设置是否需要POI结果，可以在BDLocation.getPoiList里得到
        option.setIgnoreKillProcess(false);//可选，默认true，定位SDK内部是一个service，并放到了独立进程。设置是否在stop的时候杀死这个进程，默认（建议）不杀死，即setIgnoreKillProcess(true)
        mLocationClient.setLocOption(option);
        // 定位成功，设置回调
        myListener = new MyLocationListener();
        mLocationClient.registerLocationListener(myListener);
        //开启定位
        mLocationClient.start();

        mSearch = GeoCoder.newInstance();
        // Reverse-geocode results come back to this activity's onGetReverseGeoCodeResult, not to
        // the location listener.
        mSearch.setOnGetGeoCodeResultListener(this);
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mLocationClient != null)
            mLocationClient.stop();
        if (mSearch != null)
            mSearch.destroy();
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        // A null result, an error code or an empty POI list all end in the same manual-location
        // toast and leave the stored place unchanged.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            ToastUtils.show("抱歉，定位失败,请手动定位");
        } else {
            List<PoiInfo> poiList = result.getPoiList();
            if (!ListUtil.isEmpty(poiList)) {
                // When a result arrives, it overwrites the place saved by the location listener
                // with the first POI's province and city. Town becomes the street followed
                // directly by the POI name, with no separator.
                SPStaticUtils.put("province", poiList.get(0).getProvince());
                SPStaticUtils.put("city", poiList.get(0).getCity());
                SPStaticUtils.put("town", result.getAddressDetail().street + poiList.get(0).getName());
                Log.e(TAG, "onReceiveLocation: " + result.getAddressDetail().street + poiList.get(0).getName());
            } else {
                ToastUtils.show("抱歉，定位失败,请手动定位");
            }
        }
    }

    class MyLocationListener extends BDAbstractLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // One result is enough, so no later result starts MainActivity again.
            mLocationClient.stop();
            // Null or a server, network or criteria error counts as failure. Other location types
            // go on with whatever fields they carry.
            if (null == location || location.getLocType() == BDLocation.TypeServerError
                    || location.getLocType() == BDLocation.TypeNetWorkException
                    || location.getLocType() == BDLocation.TypeCriteriaException) {
                Log.i(TAG, "onReceiveLocation: " + (location == null ? "null" : location.getLocType()));
                ToastUtils.show("定位失败！");
                toMainActivity();
                return;
            }
            // Province, city and town come from the fix itself, with town being the district and
            // street joined with no separator. Latitude and longitude are saved as decimal
            // strings.
            SPStaticUtils.put("province", location.getProvince());
            SPStaticUtils.put("city", location.getCity());
            SPStaticUtils.put("town", location.getDistrict() + location.getStreet());
            SPStaticUtils.put("latitude", String.valueOf(location.getLatitude()));
            SPStaticUtils.put("longitude", String.valueOf(location.getLongitude()));
            LatLng ptCenter = new LatLng(location.getLatitude(), location.getLongitude());
            // The lookup result is delivered later to onGetReverseGeoCodeResult, not returned
            // here.
            mSearch.reverseGeoCode((new ReverseGeoCodeOption()).location(ptCenter));
            // Longitude is passed before latitude.
            GlobalFun.refreshLocation(String.valueOf(location.getLongitude()), String.valueOf(location.getLatitude()));
            Log.i(TAG, "http -- onReceiveLocation: " + String.valueOf(location.getLatitude()) + "  " + String.valueOf(location.getLongitude()));
            Log.e(TAG, "onNext: 33333");
            toMainActivity();
        }
    }

    private void toMainActivity() {
        //跳转并打开导航页
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            ActivityUtils.startActivity(MainActivity.class);
            finish();
        }, 500);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press only shows a warning and sets isExit for 2000 ms; a second press
        // within that window finishes the activity. Returning true consumes every back press, so
        // the default handling never runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isExit) {
                finish();
            } else {
                ToastUtils.show("再按一次退出程序");
                isExit = true;
                Store.getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isExit = false;
                    }
                }, 2000);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
