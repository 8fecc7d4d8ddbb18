/*
 * Holds a shop search response with the same goodsSize and shopSize counts as the goods result,
 * but its shopGoods list holds ShopTGoods and it has no classify list.
 */
package com.albenix.diandian_android.component.model;

import java.util.ArrayList;

public class SearchShopResult {
    /**
     * The counts read as 0 and the list reads as null until their setters run.
     */
    private  int goodsSize;
    private  int shopSize;
    private ArrayList<ShopTGoods> shopGoods;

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

    public ArrayList<ShopTGoods> getShopGoods() {
        return shopGoods;
    }

    public void setShopGoods(ArrayList<ShopTGoods> shopGoods) {
        this.shopGoods = shopGoods;
    }
}
