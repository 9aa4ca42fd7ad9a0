/*
 * Lists the big group-buy goods pool under the 拼大单 title, using PoolListActivity's defaults
 * unchanged.
 */
package com.dorrivik.dianjuke.ui.actpools;

import com.dorrivik.dianjuke.common.Constants;

/** The big group-buy pool. */
public class PinBigActivity extends PoolListActivity {

    public PinBigActivity() {
        super("拼大单", Constants.GROUP_GOODS_TYPE);
    }
}
