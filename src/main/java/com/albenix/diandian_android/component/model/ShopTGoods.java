/*
 * Read-only search group mapped from JSON; sgoodsSize is a separate count from the reply and is
 * not computed from goods.
 */
package com.albenix.diandian_android.component.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 按店铺分组的搜索结果：店铺及其匹配的商品，sgoodsSize 是该店匹配的商品总数。
 */
public class ShopTGoods {
    private long shopId;
    private String shopName;
    private int sgoodsSize;
    /**
     * Empty list by default, so a shop with no goods key gives size 0.
     */
    private List<Goods> goods = new ArrayList<>();

    public long getShopId() {
        return shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public int getSgoodsSize() {
        return sgoodsSize;
    }

    public List<Goods> getGoods() {
        return goods;
    }
}
