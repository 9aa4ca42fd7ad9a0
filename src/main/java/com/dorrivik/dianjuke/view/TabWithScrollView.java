package com.dorrivik.dianjuke.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.widget.NestedScrollView;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A scroll view whose sections (anchors) are tied to the tabs of a TabLayout: choosing tab i
 * scrolls anchor i to just under the header, and scrolling selects the tab of the section at the
 * top. The header height is set with {@link #setHeaderHeight(int)}.
 */
public class TabWithScrollView extends NestedScrollView {

    public interface OnScrollCallback {
        void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY);
    }

    private final List<View> anchors = new ArrayList<>();
    private TabLayout tabLayout;
    private OnScrollCallback scrollCallback;
    private int headerHeight;
    /** True while a tab is selected because of scrolling, so that it does not scroll again. */
    private boolean selectingFromScroll;

    public TabWithScrollView(Context context) {
        super(context);
    }

    public TabWithScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAnchorList(List<View> anchorList) {
        anchors.clear();
        anchors.addAll(anchorList);
    }

    /** The height covered by the toolbar and tabs above the content. */
    public void setHeaderHeight(int headerHeight) {
        this.headerHeight = headerHeight;
    }

    public void setOnScrollCallback(OnScrollCallback callback) {
        scrollCallback = callback;
    }

    public void setupWithTabLayout(TabLayout tabs) {
        tabLayout = tabs;
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (!selectingFromScroll) scrollToAnchor(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                scrollToAnchor(tab.getPosition());
            }
        });
    }

    private void scrollToAnchor(int index) {
        if (index < anchors.size()) {
            smoothScrollTo(0, Math.max(0, topInContent(anchors.get(index)) - headerHeight));
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollCallback != null) scrollCallback.onScrollChanged(l, t, oldl, oldt);
        if (tabLayout == null) return;
        int current = 0;
        for (int i = 0; i < anchors.size(); i++) {
            if (topInContent(anchors.get(i)) - headerHeight <= t) current = i;
        }
        TabLayout.Tab tab = tabLayout.getTabAt(current);
        if (tab != null && !tab.isSelected()) {
            selectingFromScroll = true;
            tab.select();
            selectingFromScroll = false;
        }
    }

    /** The anchor's top within the scrolled content. */
    private int topInContent(View view) {
        int top = 0;
        for (View v = view; v != null && v != this; v = (View) v.getParent()) {
            top += v.getTop();
            if (!(v.getParent() instanceof View)) break;
        }
        return top;
    }
}
