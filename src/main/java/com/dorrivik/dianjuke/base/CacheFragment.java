package com.dorrivik.dianjuke.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A fragment that inflates and initialises its view once and hands the same view back whenever
 * the view is created again (e.g. when a pager brings the page back), so its state survives.
 */
public class CacheFragment extends BaseFragment {

    private View mCachedView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        if (mCachedView == null) {
            mCachedView = super.onCreateView(inflater, container, savedInstanceState);
        } else if (mCachedView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mCachedView.getParent()).removeView(mCachedView);
        }
        return mCachedView;
    }

    @Override
    void releaseViews() {
        // The bindings stay with the cached view until the fragment itself goes.
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        super.releaseViews();
        mCachedView = null;
    }
}
