package com.dorrivik.dianjuke.ui.main;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.dorrivik.dianjuke.R;
import com.dorrivik.dianjuke.base.BaseActivity;

/**
 * The main screen: a bottom bar of tabs (home, cart, mine), each a fragment created on first use.
 */
public class MainActivity extends BaseActivity {

    private final int[] mTabIds = {R.id.tv_tab_home, R.id.tv_tab_cart, R.id.tv_tab_mine};
    private final Fragment[] mTabs = new Fragment[mTabIds.length];

    @Override
    protected int getLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected void initMapBaidu() {
        super.initMapBaidu();
        for (int i = 0; i < mTabIds.length; i++) {
            final int index = i;
            findViewById(mTabIds[i]).setOnClickListener(v -> showTab(index));
        }
        showTab(0);
    }

    private Fragment createTab(int index) {
        switch (index) {
            case 1:
                return ShoppingFragment.newInstance();
            default:
                return null;
        }
    }

    private void showTab(int index) {
        if (mTabs[index] == null) {
            Fragment tab = createTab(index);
            if (tab == null) return;
            mTabs[index] = tab;
            getSupportFragmentManager().beginTransaction().add(R.id.main_container, tab).commitNow();
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < mTabs.length; i++) {
            ((TextView) findViewById(mTabIds[i])).setSelected(i == index);
            if (mTabs[i] == null) continue;
            if (i == index) transaction.show(mTabs[i]);
            else transaction.hide(mTabs[i]);
        }
        transaction.commitNow();
    }
}
