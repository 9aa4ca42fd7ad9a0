/*
 * Puts two fragment instances into a tabbed pager with matching titles. The fragments are created
 * once with the activity and kept in fields, so the objects the pager shows are the same ones
 * onActivityResult tells to reload. The tab strip is attached to the pager after the adapter is
 * set.
 */
package com.dorrivik.dianjuke.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dorrivik.dianjuke.R;
import com.dorrivik.dianjuke.adapter.viewpager.TabStatePagerAdapter;
import com.dorrivik.dianjuke.base.BaseActivity;
import com.dorrivik.dianjuke.ui.fragment.collect.CollectGoodsFragment;
import com.dorrivik.dianjuke.ui.fragment.collect.CollectStoreFragment;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.Arrays;

/**
 * 我的收藏: collected goods and shops as two tabs. The fragments open detail screens for result
 * 1001 from this activity, so their results arrive here and each list reloads.
 */
public class CollectActivity extends BaseActivity {

    /**
     * Field initializers create both fragments when the activity object is constructed. Each is
     * held for the activity's whole life, so reload always reaches the instance the pager shows.
     */
    private final CollectGoodsFragment goodsFragment = CollectGoodsFragment.newInstance();
    private final CollectStoreFragment storeFragment = CollectStoreFragment.newInstance();

    @Override
    protected int getLayout() {
        return R.layout.activity_collect;
    }

    @Override
    protected CharSequence getTitleContent() {
        return "我的收藏";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT resumes only the visible tab's fragment, while the
        // other one stays at most started.
        TabStatePagerAdapter adapter = new TabStatePagerAdapter(getSupportFragmentManager(),
                FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        // Titles and fragments pair up by index: "商品" goes with goodsFragment and "店铺" with
        // storeFragment, so both lists must keep the same order.
        adapter.setTitles(Arrays.asList("商品", "店铺"));
        adapter.setFragments(Arrays.<Fragment>asList(goodsFragment, storeFragment));
        ViewPager viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(adapter);
        ((SlidingTabLayout) findViewById(R.id.tabLayout)).setViewPager(viewPager);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result for request 1001 reloads both lists, whatever resultCode is and whichever
        // fragment started the screen.
        if (requestCode == 1001) {
            goodsFragment.reload();
            storeFragment.reload();
        }
    }
}
