/*
 * Fixes the pool list to the 拼小单 title and the TWO_GROUP_GOODS_TYPE goods type.
 */
package com.dorrivik.dianjuke.ui.actpools;

import com.dorrivik.dianjuke.common.Constants;

/** The small group-buy pool. */
public class PinShallActivity extends PoolListActivity {

    public PinShallActivity() {
        super("拼小单", Constants.TWO_GROUP_GOODS_TYPE);
    }
}
