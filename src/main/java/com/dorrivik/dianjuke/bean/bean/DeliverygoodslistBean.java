/*
 * Describes one cart line: ids, code, name, image, SKU name, price and activity text as strings,
 * int quantity, stock, state and type codes, and a selection flag. Only the quantity and the
 * selection flag have setters.
 */
package com.dorrivik.dianjuke.bean.bean;

/**
 * A cart line of GetShopCartListBean.
 */
public class DeliverygoodslistBean {

    private String goodsId;
    private String goodsskuid;
    private String commoditycode;
    private String goodsName;
    private String goodsImg;
    private String skuname;
    private String goodsCurPrice;
    private String actdesc;
    /**
     * num and stocknum are both ints, so they compare without parsing, while the price above is
     * text.
     */
    private int num;
    private int stocknum;
    private int goodsstate;
    private int producttypes;
    private int wssubtype;
    /**
     * Defaults to false, so a line reads as not selected until setGoodsSelect(true) is called.
     */
    private boolean goodsSelect;

    public String getGoodsId() {
        return goodsId;
    }

    public String getGoodsskuid() {
        return goodsskuid;
    }

    public String getCommoditycode() {
        return commoditycode;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsImg() {
        return goodsImg;
    }

    public String getSkuname() {
        return skuname;
    }

    public String getGoodsCurPrice() {
        return goodsCurPrice;
    }

    public String getActdesc() {
        return actdesc;
    }

    public int getNum() {
        return num;
    }

    /**
     * Edits the line in place, so every list holding this same object sees the new quantity.
     */
    public void setNum(int num) {
        this.num = num;
    }

    public int getStocknum() {
        return stocknum;
    }

    public int getGoodsstate() {
        return goodsstate;
    }

    public int getProducttypes() {
        return producttypes;
    }

    public int getWssubtype() {
        return wssubtype;
    }

    public boolean isGoodsSelect() {
        return goodsSelect;
    }

    public void setGoodsSelect(boolean goodsSelect) {
        this.goodsSelect = goodsSelect;
    }
}
