package com.dorrivik.dianjuke.ui.fragment.store;

import android.os.Bundle;

import com.dorrivik.dianjuke.base.BaseFragment;

public class SearchStoreGoodsFragment extends BaseFragment {

    public static SearchStoreGoodsFragment newInstance(String shopId) {
        SearchStoreGoodsFragment fragment = new SearchStoreGoodsFragment();
        Bundle args = new Bundle();
        args.putString("shopId", shopId);
        fragment.setArguments(args);
        return fragment;
    }
}
