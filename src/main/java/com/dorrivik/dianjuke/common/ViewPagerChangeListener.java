/*
 * Forwards each selected page index from a ViewPager to the indicator; the scroll callbacks keep
 * SimpleOnPageChangeListener's empty defaults.
 */
package com.dorrivik.dianjuke.common;

import androidx.viewpager.widget.ViewPager;

import com.dorrivik.dianjuke.view.ViewPagerIndicator;

/**
 * Moves the indicator's current dot with the pager.
 */
public class ViewPagerChangeListener extends ViewPager.SimpleOnPageChangeListener {

    private final ViewPagerIndicator indicator;

    public ViewPagerChangeListener(ViewPagerIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public void onPageSelected(int position) {
        // The zero-based page index goes through unchanged.
        indicator.setCurrentPosition(position);
    }
}
