/*
 * Carries a cart settlement request: a cart id, a list of goods ids, a long user id and a
 * commercialSpecification string, each with a getter and setter.
 */
package com.albenix.diandian_android.component.model;

import java.util.List;

public class ReqSettleCart {

    private String cartId;
    /**
     * goodsIds is a raw List, so its element type is not fixed here, and the setter keeps the very
     * list it receives.
     */
    private List goodsIds;

    public String getCartId() {
        return cartId;
    }

    public void setCartId(String cartId) {
        this.cartId = cartId;
    }

    public List getGoodsIds() {
        return goodsIds;
    }

    public void setGoodsIds(List goodsIds) {
        this.goodsIds = goodsIds;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    /**
     * Declared after its accessors, which makes no difference to behaviour. It reads as 0 until
     * set.
     */
    private long userId;

    public String getCommercialSpecification() {
        return commercialSpecification;
    }

    public void setCommercialSpecification(String commercialSpecification) {
        this.commercialSpecification = commercialSpecification;
    }

    private String commercialSpecification;
}
