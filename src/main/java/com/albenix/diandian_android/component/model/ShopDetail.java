/*
 * Extends Shop with an opening time, an address and a list of recommendGoods entries, all
 * read-only after JSON mapping.
 */
package com.albenix.diandian_android.component.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 店铺详情（shop/detail/{shopId}）：店铺信息加营业时间、地址，以及按分类推荐的商品。
 */
public class ShopDetail extends Shop {
    private String shopTime;
    private String address;
    /**
     * Defaults to an empty list, so a reply without this key yields zero entries, not null.
     */
    private List<recommendGoods> recommendGoods = new ArrayList<>();

    public String getShopTime() {
        return shopTime;
    }

    public String getAddress() {
        return address;
    }

    public List<recommendGoods> getRecommendGoods() {
        return recommendGoods;
    }
}
