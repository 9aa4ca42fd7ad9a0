package com.dorrivik.dianjuke.adapter.viewpager;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

/**
 * The pages beside a VerticalTabLayout, which takes its tab titles from the page titles.
 */
public class VerticalPagerAdapter extends TabStatePagerAdapter {

    public VerticalPagerAdapter(@NonNull FragmentManager fm, int behavior) {
        super(fm, behavior);
    }
}
