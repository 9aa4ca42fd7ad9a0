/*
 * FragmentStatePagerAdapter whose pages and tab titles come from two lists set by the caller. Both
 * lists are indexed by the same position, and the count follows the fragment list.
 */
package com.dorrivik.dianjuke.adapter.viewpager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of fragments with the tab titles beside them (same order, same length).
 */
public class TabStatePagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Starts empty, so the adapter has no pages until setFragments is called.
     */
    private List<String> titles = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();

    public TabStatePagerAdapter(@NonNull FragmentManager fm, int behavior) {
        super(fm, behavior);
    }

    public void setTitles(List<String> titles) {
        this.titles = titles;
    }

    /**
     * Keeps the caller's list itself rather than a copy.
     */
    public void setFragments(List<Fragment> fragments) {
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A title list shorter than the fragment list throws IndexOutOfBoundsException here.
        return titles.get(position);
    }
}
