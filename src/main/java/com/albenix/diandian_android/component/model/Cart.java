package com.albenix.diandian_android.component.model;

/**
 * 购物车：一个店铺一车（cart/<userId> 的一项）。isDelete 是列表的编辑状态，isSelectAll 是全选标记，
 * 两者只在客户端使用。
 */
public class Cart {
    private String cartId;
    private long shopId;
    private String shopName;
    private String commercialSpecification;
    private Goods[] goods = new Goods[0];

    public transient boolean isDelete;
    public transient boolean isSelectAll;

    public String getCartId() {
        return cartId;
    }

    public long getShopId() {
        return shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public String getCommercialSpecification() {
        return commercialSpecification;
    }

    public Goods[] getGoods() {
        return goods;
    }
}
