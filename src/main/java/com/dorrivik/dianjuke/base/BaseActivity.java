/*
 * Base for the app's activities. onCreate inflates the subclass layout from getLayout into
 * base_content, binds ButterKnife, installs the toolbar and the API helper, sets or hides the
 * title, and finally calls onViewsBound. Subclasses use startLoading, stopLoading, the progress
 * dialog and the state overlay. onDestroy closes the dialog and releases the bindings.
 */
package com.dorrivik.dianjuke.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.dorrivik.dianjuke.R;
import com.dorrivik.dianjuke.net.ApiHelperImp;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

/**
 * Base of the app's screens: the subclass layout under a title bar, its ButterKnife bindings, the
 * API helper, and the loading, error, no-content and progress views.
 */
public class BaseActivity extends RxAppCompatActivity {

    /**
     * Protected so subclasses can add menus or change the bar.
     */
    @BindView(R.id.toolbar)
    protected Toolbar toolbar;
    @BindView(R.id.tv_base_title)
    TextView tvBaseTitle;
    @BindView(R.id.base_loading)
    ProgressBar baseLoading;
    @BindView(R.id.base_state_view)
    LinearLayout baseStateView;
    @BindView(R.id.iv_base_state)
    ImageView ivBaseState;
    @BindView(R.id.tv_base_state)
    TextView tvBaseState;

    /**
     * A new instance is created in each onCreate, before onViewsBound runs.
     */
    protected ApiHelperImp mApiHelper;
    protected Activity mActivity;
    private Unbinder mUnbinder;
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        setContentView(R.layout.activity_base);
        // When getLayout returns 0, only the base frame with the title bar and state views is
        // shown.
        if (getLayout() != 0) {
            FrameLayout content = findViewById(R.id.base_content);
            LayoutInflater.from(this).inflate(getLayout(), content, true);
        }
        // Binds after inflation so that ids in the subclass layout are found.
        mUnbinder = ButterKnife.bind(this);
        // the title bar carries the screen's options menu (its own title view shows the title)
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because setSupportActionBar has just been called.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mApiHelper = new ApiHelperImp();
        CharSequence title = getTitleContent();
        // A null title from getTitleContent hides the whole toolbar, including the back button.
        if (title == null) {
            toolbar.setVisibility(View.GONE);
        } else {
            tvBaseTitle.setText(title);
        }
        // Runs after the views, title and API helper are ready, so subclasses can use them there.
        onViewsBound();
    }

    protected int getLayout() {
        return 0;
    }

    protected CharSequence getTitleContent() {
        return null;
    }

    /** Runs last in onCreate, once the views are bound. */
    protected void onViewsBound() {
    }

    @OnClick(R.id.tv_base_back)
    void onBaseBack() {
        onBackPressed();
    }

    public void startLoading() {
        baseLoading.setVisibility(View.VISIBLE);
    }

    public void stopLoading() {
        baseLoading.setVisibility(View.GONE);
    }

    /**
     * The dialog is created once and then reused; it cannot be cancelled by the user, so
     * closeProgressDialog must dismiss it.
     */
    public void showProgeressDialog(String msg) {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setCancelable(false);
        }
        mProgressDialog.setMessage(msg);
        mProgressDialog.show();
    }

    /**
     * Does nothing when no dialog has been created or it is already hidden.
     */
    public void closeProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    public void showBadNetWorkView(View.OnClickListener retry) {
        showStateView("网络异常，点击重试", null, retry);
    }

    public void showLoadErrorView(String msg, View.OnClickListener retry) {
        showStateView(msg, null, retry);
    }

    public void showNoContentView(String msg, Drawable drawable, View.OnClickListener listener) {
        showStateView(msg, drawable, listener);
    }

    /** Covers the content with a message; a tap hides it and runs the listener. */
    private void showStateView(String msg, Drawable drawable, View.OnClickListener listener) {
        // Hides the spinner so it does not show over the message.
        stopLoading();
        tvBaseState.setText(msg);
        ivBaseState.setImageDrawable(drawable);
        // With no drawable, the image view is hidden rather than left blank.
        ivBaseState.setVisibility(drawable == null ? View.GONE : View.VISIBLE);
        baseStateView.setVisibility(View.VISIBLE);
        // The overlay hides itself before running the listener, so a retry that fails can show it
        // again.
        baseStateView.setOnClickListener(v -> {
            baseStateView.setVisibility(View.GONE);
            if (listener != null) listener.onClick(v);
        });
    }

    public void updateStatus(int color) {
        // Takes a colour int, not a resource id.
        getWindow().setStatusBarColor(color);
    }

    public void hideSoftKeyboard() {
        View focus = getCurrentFocus();
        // With nothing focused there is no window token to use, so nothing is hidden.
        if (focus != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before the activity's window is destroyed.
        closeProgressDialog();
        if (mUnbinder != null) mUnbinder.unbind();
        super.onDestroy();
    }
}
