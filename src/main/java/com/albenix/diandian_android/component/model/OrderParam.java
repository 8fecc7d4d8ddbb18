/*
 * Write-only request body with no getters or validation: callers fill it through setters and it is
 * serialized field by field. The primitive ids and payType always appear, as 0 when never set,
 * while boxed or object fields left null are omitted under Gson's default settings.
 */
package com.albenix.diandian_android.component.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 提交订单的请求体（order/settle），由 Gson 按字段序列化。
 */
public class OrderParam {
    private long userId;
    private String cartId;
    private long shopId;
    private long addressId;
    private int payType;
    private String servedTime;
    private String orderRemarks;
    /**
     * A boxed Double, so an amount that was never set stays null and drops out of the JSON instead
     * of being sent as 0.0.
     */
    private Double totalPrice;
    private Double savePrice;
    private Double freight;
    private Double dealPrice;
    private List<Goods> goods;
    private ArrayList<Long> couponIds;

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setCartId(String cartId) {
        this.cartId = cartId;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    public void setAddressId(long addressId) {
        this.addressId = addressId;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public void setServedTime(String servedTime) {
        this.servedTime = servedTime;
    }

    public void setOrderRemarks(String orderRemarks) {
        this.orderRemarks = orderRemarks;
    }

    public void setTotalPrice(Double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public void setSavePrice(Double savePrice) {
        this.savePrice = savePrice;
    }

    public void setFreight(Double freight) {
        this.freight = freight;
    }

    public void setDealPrice(Double dealPrice) {
        this.dealPrice = dealPrice;
    }

    /**
     * The list is stored as given, not copied, so changes the caller makes before serialization
     * show up in the body.
     */
    public void setGoods(List<Goods> goods) {
        this.goods = goods;
    }

    public void setCouponIds(ArrayList<Long> couponIds) {
        this.couponIds = couponIds;
    }
}
