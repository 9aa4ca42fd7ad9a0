package com.dorrivik.dianjuke.bean;

import com.dorrivik.dianjuke.bean.bean.GoodsDetailBean;

/**
 * A SKU of GoodsListBean.GoodsList: the detail screens' SKU, so that GoodsSkuAdapter shows it.
 */
public class GoodsSku extends GoodsDetailBean.DataBean.GoodSkuListBean {
}
