package com.dorrivik.dianjuke.bean.bean;

import com.dorrivik.dianjuke.bean.BaseBean;

/**
 * addShopCart: the answer of a quantity change.
 */
public class ChangeCartBean extends BaseBean {
}
