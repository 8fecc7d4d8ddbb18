/*
 * Holds a goods search response: goodsSize and shopSize counts, a list of Goods and a list of
 * ClassifyDetail, all exposed through plain accessors.
 */
package com.albenix.diandian_android.component.model;

import java.util.ArrayList;

public class SearchGoodResult {
    /**
     * The counts are set separately from the lists, so nothing here keeps goodsSize equal to
     * shopGoods.size(). Both counts read as 0 until set.
     */
    private int goodsSize;
    private int shopSize;
    private ArrayList<Goods> shopGoods;
    private ArrayList<ClassifyDetail> classifys;

    public int getGoodsSize() {
        return goodsSize;
    }

    public void setGoodsSize(int goodsSize) {
        this.goodsSize = goodsSize;
    }

    public int getShopSize() {
        return shopSize;
    }

    public void setShopSize(int shopSize) {
        this.shopSize = shopSize;
    }

    public ArrayList<Goods> getShopGoods() {
        return shopGoods;
    }

    public void setShopGoods(ArrayList<Goods> shopGoods) {
        this.shopGoods = shopGoods;
    }

    public ArrayList<ClassifyDetail> getClassifys() {
        return classifys;
    }

    public void setClassifys(ArrayList<ClassifyDetail> classifys) {
        this.classifys = classifys;
    }
}
