package com.dorrivik.dianjuke.ui.goods;

import com.dorrivik.dianjuke.common.Constants;

/**
 * Detail screen of a limited-time goods (type 6): the full-reduce screen, asking for its own type.
 */
public class LimitDetailActivity extends FullReduceDetailActivity {

    @Override
    protected int getGoodsType() {
        return Constants.FLASH_SALE_GOODS_TYPE;
    }
}
