/*
 * Lets the user type a key into et_search and, on a tap of tv_search, stores the trimmed text in
 * searchKey, hides the keyboard and shows the list again from page 1. The list itself is
 * PoolListActivity's list for the sell goods type, drawn by SellAdapterForSearch.
 */
package com.dorrivik.dianjuke.ui.search;

import android.os.Bundle;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrivik.dianjuke.R;
import com.dorrivik.dianjuke.adapter.SellAdapterForSearch;
import com.dorrivik.dianjuke.bean.bean.GoodsPoolListBean;
import com.dorrivik.dianjuke.common.Constants;
import com.dorrivik.dianjuke.ui.actpools.PoolListActivity;

import java.util.List;

/**
 * Search in the clearance sale (SellActivity, SellLimitActivity): the sale's goods whose name holds
 * the key, in the same shop scope (shopId/isStore) as the screen that opened it.
 */
public class SearchSellActivity extends PoolListActivity {

    public SearchSellActivity() {
        super("搜索", Constants.SELL_GOODS_TYPE);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_search_sell;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EditText etSearch = findViewById(R.id.et_search);
        findViewById(R.id.tv_search).setOnClickListener(v -> {
            // The key is trimmed so spaces typed around it do not become part of it. It is set
            // before reload() so it is in place when page 1 is requested again.
            searchKey = etSearch.getText().toString().trim();
            hideSoftKeyboard();
            // reload() sets the page back to 1, so the answer replaces the old results instead of
            // being appended to them.
            reload();
        });
    }

    @Override
    protected BaseQuickAdapter<GoodsPoolListBean.DataBeanX.GoodsListBean, BaseViewHolder> createAdapter(
            List<GoodsPoolListBean.DataBeanX.GoodsListBean> data) {
        return new SellAdapterForSearch(data);
    }
}
