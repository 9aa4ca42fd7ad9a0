/*
 * Lets the user type an address, geocodes it off the main thread and lists up to ten matches;
 * tapping one stores it as the current location. mPlaces and the adapter's strings are filled
 * together, so a list position indexes the matching Address. choose writes province, city and
 * town, refreshes the coordinates, posts LocationChangeEvent and returns the town as the result
 * before closing.
 */
package com.dorrivik.dianjuke.ui.common;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.hjq.toast.ToastUtils;
import com.dorrivik.dianjuke.GlobalFun;
import com.dorrivik.dianjuke.R;
import com.dorrivik.dianjuke.base.BaseActivity;
import com.dorrivik.dianjuke.event.LocationChangeEvent;
import com.dorrivik.dianjuke.utils.SPStaticUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 选择位置: looks an address up and lists the places found; the one chosen becomes the stored
 * location (province, city, town, latitude, longitude as WelcomeActivity keeps them), announced with
 * LocationChangeEvent and handed back with its town.
 */
public class LocationActivity extends BaseActivity {

    /**
     * Runs parallel to mAdapter: entry i here is the place whose label is row i.
     */
    private final List<Address> mPlaces = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;

    @Override
    protected int getLayout() {
        return R.layout.activity_location;
    }

    @Override
    protected CharSequence getTitleContent() {
        return "选择位置";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An empty or missing stored town shows 未定位.
        String town = SPStaticUtils.getString("town");
        ((TextView) findViewById(R.id.tv_current)).setText("当前位置：" + (TextUtils.isEmpty(town) ? "未定位" : town));
        EditText etSearch = findViewById(R.id.et_search);
        ListView lvPlace = findViewById(R.id.lv_place);
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        lvPlace.setAdapter(mAdapter);
        lvPlace.setOnItemClickListener((parent, view, position, id) -> choose(mPlaces.get(position)));
        findViewById(R.id.tv_search).setOnClickListener(v -> search(etSearch.getText().toString().trim()));
    }

    private void search(String key) {
        // A blank key shows a toast and sends no request.
        if (TextUtils.isEmpty(key)) {
            ToastUtils.show("请输入地址");
            return;
        }
        startLoading();
        // The Geocoder lookup blocks, so it runs on the io scheduler and its results are handled
        // on the main thread; bindToLifecycle drops the result if the activity goes away. A null
        // list from the Geocoder makes fromCallable fail, and that lands in the error branch just
        // as an I/O failure does.
        Observable.fromCallable(() -> new Geocoder(this, Locale.CHINA).getFromLocationName(key, 10))
                .compose(bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(places -> {
                    stopLoading();
                    mPlaces.clear();
                    mAdapter.clear();
                    for (Address place : places) {
                        mPlaces.add(place);
                        mAdapter.add(place.getMaxAddressLineIndex() >= 0 ? place.getAddressLine(0) : name(place));
                    }
                    if (places.isEmpty()) ToastUtils.show("未找到该地址");
                }, e -> {
                    stopLoading();
                    ToastUtils.show("未找到该地址");
                });
    }

    /**
     * Returns the feature name when set, else the locality, which may itself be null.
     */
    private static String name(Address place) {
        return TextUtils.isEmpty(place.getFeatureName()) ? place.getLocality() : place.getFeatureName();
    }

    private void choose(Address place) {
        String town = name(place);
        SPStaticUtils.put("province", place.getAdminArea());
        SPStaticUtils.put("city", place.getLocality());
        SPStaticUtils.put("town", town);
        // Longitude is passed first, then latitude.
        GlobalFun.refreshLocation(String.valueOf(place.getLongitude()), String.valueOf(place.getLatitude()));
        EventBus.getDefault().post(new LocationChangeEvent());
        // The caller reads the town from the result extra "town"; the other fields are read from
        // storage.
        setResult(RESULT_OK, new Intent().putExtra("town", town));
        finish();
    }
}
