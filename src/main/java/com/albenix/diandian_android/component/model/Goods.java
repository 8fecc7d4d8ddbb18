package com.albenix.diandian_android.component.model;

import java.io.Serializable;

/**
 * 商品。salePrice 和 quantity 是数字文本（调用方用 Double.parseDouble 解析）；
 * isSelected 只在客户端使用，记录购物车里是否选中。
 */
public class Goods implements Serializable {
    private long goodsId;
    private String goodsName;
    private String goodsImage;
    private String price;
    private String salePrice;
    private String quantity;
    private String commercialSpecification;
    private String shopName;
    private boolean comment;
    private boolean isSelected;

    public long getGoodsId() {
        return goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsImage() {
        return goodsImage;
    }

    public String getPrice() {
        return price;
    }

    public String getSalePrice() {
        return salePrice;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getCommercialSpecification() {
        return commercialSpecification;
    }

    public String getShopName() {
        return shopName;
    }

    public boolean isComment() {
        return comment;
    }

    public boolean getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
