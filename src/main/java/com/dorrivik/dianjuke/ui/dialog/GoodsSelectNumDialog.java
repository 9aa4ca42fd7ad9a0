package com.dorrivik.dianjuke.ui.dialog;

import android.app.DialogFragment;
import android.content.Context;

public class GoodsSelectNumDialog extends DialogFragment {

    public static GoodsSelectNumDialog newInstance(String shopId, int producttypes, String commoditycode, Context context,
                                                   String goodsId, String goodsskuid, int stocknum, int num) {
        return new GoodsSelectNumDialog();
    }
}
