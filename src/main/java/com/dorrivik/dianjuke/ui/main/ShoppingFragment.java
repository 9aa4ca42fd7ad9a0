package com.dorrivik.dianjuke.ui.main;

import com.dorrivik.dianjuke.base.BaseFragment;

public class ShoppingFragment extends BaseFragment {

    public static ShoppingFragment newInstance() {
        return new ShoppingFragment();
    }
}
