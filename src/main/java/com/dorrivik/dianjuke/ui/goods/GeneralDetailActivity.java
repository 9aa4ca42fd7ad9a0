package com.dorrivik.dianjuke.ui.goods;

import com.dorrivik.dianjuke.common.Constants;

/**
 * Detail screen of a general goods (type 0): the full-reduce screen, asking for its own type.
 */
public class GeneralDetailActivity extends FullReduceDetailActivity {

    @Override
    protected int getGoodsType() {
        return Constants.GENERAL_GOODS_TYPE;
    }
}
