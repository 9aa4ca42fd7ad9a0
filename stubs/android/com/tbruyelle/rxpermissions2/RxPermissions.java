package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * Stand-in for the RxPermissions library: asks through the platform's runtime-permission API
 * (from a headless fragment that receives the answer) and emits whether every permission was granted.
 */
public class RxPermissions {

    private static final String TAG = "RxPermissionsStandIn";
    private final FragmentManager mFragmentManager;
    private final FragmentActivity mActivity;

    public RxPermissions(@NonNull FragmentActivity activity) {
        mActivity = activity;
        mFragmentManager = activity.getSupportFragmentManager();
    }

    public RxPermissions(@NonNull Fragment fragment) {
        mActivity = fragment.requireActivity();
        mFragmentManager = fragment.getChildFragmentManager();
    }

    public Observable<Boolean> request(String... permissions) {
        boolean granted = true;
        for (String p : permissions) {
            granted &= ContextCompat.checkSelfPermission(mActivity, p) == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) return Observable.just(true);
        RequestFragment fragment = (RequestFragment) mFragmentManager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RequestFragment();
            mFragmentManager.beginTransaction().add(fragment, TAG).commitNow();
        }
        RequestFragment f = fragment;
        // Asks again for every permission, granted ones included, while the library asks only for
        // those not yet granted.
        return f.mResult.doOnSubscribe(d -> f.requestPermissions(permissions, 42)).take(1);
    }

    /** Receives the platform's answer to the request. */
    public static class RequestFragment extends Fragment {
        final PublishSubject<Boolean> mResult = PublishSubject.create();

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            boolean granted = grantResults.length > 0;
            for (int r : grantResults) granted &= r == PackageManager.PERMISSION_GRANTED;
            mResult.onNext(granted);
        }
    }
}
