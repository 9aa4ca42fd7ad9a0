package com.tencent.qcloud.tim.uikit.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Stand-in for the chat UI kit's ChatGoods: the goods card sent into a chat (as JSON in a custom
 * message) and drawn by the app's IOnCustomMessageDrawListener.
 */
public class ChatGoods implements Serializable {

    private String goodsId;
    private List<String> goodsImg;
    private String goodsName;
    private String goodsUnit;
    private String goodsPrice1;
    private String goodsPrice2;
    private String goodsSales;
    private int goodsType;
    private String mActDesc;
    private String pnum;

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public List<String> getGoodsImg() {
        return goodsImg;
    }

    public void setGoodsImg(List<String> goodsImg) {
        this.goodsImg = goodsImg;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setGoodsUnit(String goodsUnit) {
        this.goodsUnit = goodsUnit;
    }

    public String getGoodsPrice1() {
        return goodsPrice1;
    }

    public void setGoodsPrice1(String goodsPrice1) {
        this.goodsPrice1 = goodsPrice1;
    }

    public String getGoodsPrice2() {
        return goodsPrice2;
    }

    public void setGoodsPrice2(String goodsPrice2) {
        this.goodsPrice2 = goodsPrice2;
    }

    public String getGoodsSales() {
        return goodsSales;
    }

    public void setGoodsSales(String goodsSales) {
        this.goodsSales = goodsSales;
    }

    public int getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(int goodsType) {
        this.goodsType = goodsType;
    }

    public String getmActDesc() {
        return mActDesc;
    }

    public void setActDesc(String actDesc) {
        this.mActDesc = actDesc;
    }

    public String getPnum() {
        return pnum;
    }

    public void setPnum(String pnum) {
        this.pnum = pnum;
    }
}
