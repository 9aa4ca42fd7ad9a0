package com.dorrivik.dianjuke.ui.goods;

import com.dorrivik.dianjuke.common.Constants;

/**
 * Detail screen of a big group-buy goods (type 7, 大众拼团): the group-buy screen, asking for its
 * own type.
 */
public class PinBigDetailActivity extends PinShallDetailActivity {

    @Override
    protected int getGoodsType() {
        return Constants.GROUP_GOODS_TYPE;
    }
}
