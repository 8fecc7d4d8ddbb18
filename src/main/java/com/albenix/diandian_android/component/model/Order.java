/*
 * Read-only order summary mapped from JSON, with its goods held as an array; it is Serializable,
 * so a whole order can go into a Bundle.
 */
package com.albenix.diandian_android.component.model;

import java.io.Serializable;

/**
 * 订单（order/<userId> 的一项，也是 order/settle 的回复）。orderStatus 见 OrderStateType：
 * 1 待付款，2 待发货，3 待收货，4 完成，5 取消。
 */
public class Order implements Serializable {
    private long orderId;
    private String shopName;
    private double dealPrice;
    private int orderStatus;
    private boolean comment;
    /**
     * Starts as an empty array, so when a reply has no goods key, callers loop zero times instead
     * of hitting null.
     */
    private Goods[] goods = new Goods[0];

    public long getOrderId() {
        return orderId;
    }

    public String getShopName() {
        return shopName;
    }

    public double getDealPrice() {
        return dealPrice;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public boolean isComment() {
        return comment;
    }

    public Goods[] getGoods() {
        return goods;
    }
}
