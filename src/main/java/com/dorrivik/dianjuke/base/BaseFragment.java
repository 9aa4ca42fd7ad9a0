package com.dorrivik.dianjuke.base;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorrivik.dianjuke.R;
import com.dorrivik.dianjuke.net.ApiHelperImp;
import com.trello.rxlifecycle3.components.support.RxFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the app's fragments: the subclass layout inside a frame with its own loading and
 * message views, its ButterKnife bindings, the API helper, and then {@link #init()}.
 */
public class BaseFragment extends RxFragment {

    @BindView(R.id.fragment_loading)
    ProgressBar fragmentLoading;
    @BindView(R.id.fragment_state_view)
    LinearLayout fragmentStateView;
    @BindView(R.id.tv_fragment_state)
    TextView tvFragmentState;

    protected ApiHelperImp mApiHelper;
    protected Context mContext;
    Unbinder mUnbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mContext = getActivity();
        View root = inflater.inflate(R.layout.fragment_base, container, false);
        if (getLayout() != 0) {
            inflater.inflate(getLayout(), root.findViewById(R.id.fragment_content), true);
        }
        mUnbinder = ButterKnife.bind(this, root);
        mApiHelper = new ApiHelperImp();
        init();
        return root;
    }

    protected int getLayout() {
        return 0;
    }

    /** Runs once the views are bound. */
    protected void init() {
    }

    public void startLoading() {
        if (fragmentLoading != null) fragmentLoading.setVisibility(View.VISIBLE);
    }

    public void stopLoading() {
        if (fragmentLoading != null) fragmentLoading.setVisibility(View.GONE);
    }

    public void showLoadErrorView(String msg, View.OnClickListener retry) {
        showStateView(msg, retry);
    }

    public void showBadNetWorkView(View.OnClickListener retry) {
        showStateView("网络异常，点击重试", retry);
    }

    /** A fresh message view (e.g. for a list's empty view). */
    public View getNoContentView(String msg, Drawable drawable) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_no_content, null, false);
        ((TextView) view.findViewById(R.id.tv_no_content)).setText(msg);
        ((ImageView) view.findViewById(R.id.iv_no_content)).setImageDrawable(drawable);
        return view;
    }

    /** Covers the content with a message; a tap hides it and runs the listener. */
    private void showStateView(String msg, View.OnClickListener listener) {
        if (fragmentStateView == null) return;
        stopLoading();
        tvFragmentState.setText(msg);
        fragmentStateView.setVisibility(View.VISIBLE);
        fragmentStateView.setOnClickListener(v -> {
            fragmentStateView.setVisibility(View.GONE);
            if (listener != null) listener.onClick(v);
        });
    }

    @Override
    public void onDestroyView() {
        releaseViews();
        super.onDestroyView();
    }

    /** Clears the bindings when the view goes; {@link CacheFragment} keeps them with its view. */
    void releaseViews() {
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }
}
