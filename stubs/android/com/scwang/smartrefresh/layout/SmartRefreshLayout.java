package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * Stand-in for SmartRefreshLayout: a container around its content. A downward drag that starts while
 * the content is scrolled to its top calls onRefresh; an upward drag that starts at the content's end
 * calls onLoadMore (unless load-more is off or there is no more data). Each stays busy until
 * finishRefresh / finishLoadMore. setEnabled(false) turns both gestures off.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private static final float PULL_DP = 48;

    private OnRefreshListener mRefreshListener;
    private OnRefreshLoadMoreListener mLoadMoreListener;
    private boolean mEnableLoadMore = true;
    private boolean mNoMoreData;
    private boolean mRefreshing;
    private boolean mLoading;
    private float mDownY;
    private boolean mDownAtTop;
    private boolean mDownAtEnd;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            View content = getChildCount() > 0 ? getChildAt(0) : null;
            mDownY = ev.getY();
            mDownAtTop = content == null || !content.canScrollVertically(-1);
            mDownAtEnd = content == null || !content.canScrollVertically(1);
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && isEnabled()) {
            float pull = PULL_DP * getResources().getDisplayMetrics().density;
            float dy = ev.getY() - mDownY;
            if (dy > pull && mDownAtTop) {
                refresh();
            } else if (-dy > pull && mDownAtEnd) {
                loadMore();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private void refresh() {
        if (mRefreshListener != null && !mRefreshing) {
            mRefreshing = true;
            mRefreshListener.onRefresh(this);
        }
    }

    private void loadMore() {
        if (mLoadMoreListener != null && mEnableLoadMore && !mNoMoreData && !mLoading && !mRefreshing) {
            mLoading = true;
            mLoadMoreListener.onLoadMore(this);
        }
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        mRefreshListener = listener;
        mLoadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setNoMoreData(boolean noMoreData) {
        mNoMoreData = noMoreData;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        // a refresh reloads from the first page, so there may be more to load again
        mRefreshing = false;
        mNoMoreData = false;
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        mLoading = false;
        return this;
    }

    @Override
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        mLoading = false;
        mNoMoreData = true;
        return this;
    }
}
