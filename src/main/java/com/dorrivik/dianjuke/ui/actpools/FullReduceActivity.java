/*
 * Lists the full-reduction goods pool under the 满减商品 title, with no overrides of PoolListActivity.
 */
package com.dorrivik.dianjuke.ui.actpools;

import com.dorrivik.dianjuke.common.Constants;

/** The full-reduction pool. */
public class FullReduceActivity extends PoolListActivity {

    public FullReduceActivity() {
        super("满减商品", Constants.FULL_REDUCE_GOODS_TYPE);
    }
}
