package com.dorrivik.dianjuke.ui.actpools;

import com.dorrivik.dianjuke.base.BaseFragment;

public class SellLimitFragment extends BaseFragment {

    public static SellLimitFragment newInstance() {
        return new SellLimitFragment();
    }
}
