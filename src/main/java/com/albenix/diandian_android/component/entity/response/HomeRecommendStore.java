/*
 * Read-only store entry with a numeric shop id, name, image and offer text; the id is a primitive
 * long and stays 0 unless populated.
 */
package com.albenix.diandian_android.component.entity.response;

/**
 * 首页推荐店铺。
 */
public class HomeRecommendStore {
    private long shopId;
    private String shopName;
    private String shopImage;
    private String preferentialInfo;

    public long getShopId() {
        return shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public String getShopImage() {
        return shopImage;
    }

    public String getPreferentialInfo() {
        return preferentialInfo;
    }
}
