/*
 * Works as a thin host. The goods list itself lives in HomeClassifyGoodsFragment, which receives
 * flag 4 and the category id as arguments, and the screen only supplies the layout and the title.
 */
package com.dorrivik.dianjuke.ui.activity;

import android.os.Bundle;

import com.dorrivik.dianjuke.R;
import com.dorrivik.dianjuke.base.BaseActivity;
import com.dorrivik.dianjuke.ui.fragment.home.HomeClassifyGoodsFragment;

/**
 * 首页分类: the goods of the category "typeId" (titled "typeName"), recommended first.
 */
public class HomeClassifyListActivity extends BaseActivity {

    @Override
    protected int getLayout() {
        return R.layout.activity_home_classify_list;
    }

    @Override
    protected CharSequence getTitleContent() {
        return getIntent().getStringExtra("typeName");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the activity is recreated, the fragment manager restores the fragment together with
        // its arguments, so adding it again would stack a second copy.
        if (savedInstanceState == null) {
            HomeClassifyGoodsFragment fragment = HomeClassifyGoodsFragment.newInstance();
            Bundle args = new Bundle();
            // The flag 4 and the typeId string are handed to the fragment unchanged; a missing
            // "typeId" extra is passed as null.
            args.putInt("flag", 4);
            args.putString("typeId", getIntent().getStringExtra("typeId"));
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.fl_classify_goods, fragment).commit();
        }
    }
}
