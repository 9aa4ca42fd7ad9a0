package com.dorrivik.dianjuke.base;

/**
 * A fragment that loads its data only when first shown: {@link #initData()} runs once, the first
 * time the fragment is resumed while visible (not hidden, and the current page of a pager).
 */
public class LazyFragment extends BaseFragment {

    private boolean mDataInitialized;

    protected void initData() {
    }

    @Override
    public void onResume() {
        super.onResume();
        initDataIfShown();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        initDataIfShown();
    }

    @SuppressWarnings("deprecation")
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        initDataIfShown();
    }

    @SuppressWarnings("deprecation")
    private void initDataIfShown() {
        if (!mDataInitialized && isResumed() && !isHidden() && getUserVisibleHint()) {
            mDataInitialized = true;
            initData();
        }
    }
}
