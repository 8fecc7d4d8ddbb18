/*
 * Read-only order detail reply: price breakdown, payment type, times, receiver, delivery and
 * goods, each read through a plain getter with no derived values. Amounts are doubles exactly as
 * the reply gives them, and nothing here checks that totalPrice, savePrice, freight and dealPrice
 * add up.
 */
package com.albenix.diandian_android.component.model;

/**
 * 订单明细（order/detail/<orderId> 的回复）。orderTime、servedTime 是毫秒时间；payType 是支付方式
 * （OrderStateType：1 支付宝，2 微信）；物流单号为空表示还没有发货。
 */
public class OrderDetails {
    private double totalPrice;
    private double savePrice;
    private double freight;
    private double dealPrice;
    private int payType;
    private String orderCode;
    /**
     * These are millisecond values, so they can go straight into new Date(orderTime), and a
     * missing time stays 0. OrderParam sends servedTime as a String instead.
     */
    private long orderTime;
    private long servedTime;
    private String receiveName;
    private String receivePhoneNo;
    private String receiveAddress;
    private String orderRemarks;
    private String servicePhoneNo;
    private String deliveryCompany;
    private String deliveryCompanyName;
    private String deliveryNumber;
    /**
     * The empty-array default covers a reply without goods, so loops run zero times.
     */
    private Goods[] goods = new Goods[0];

    public double getTotalPrice() {
        return totalPrice;
    }

    public double getSavePrice() {
        return savePrice;
    }

    public double getFreight() {
        return freight;
    }

    public double getDealPrice() {
        return dealPrice;
    }

    public int getPayType() {
        return payType;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public long getOrderTime() {
        return orderTime;
    }

    public long getServedTime() {
        return servedTime;
    }

    public String getReceiveName() {
        return receiveName;
    }

    public String getReceivePhoneNo() {
        return receivePhoneNo;
    }

    public String getReceiveAddress() {
        return receiveAddress;
    }

    public String getOrderRemarks() {
        return orderRemarks;
    }

    public String getServicePhoneNo() {
        return servicePhoneNo;
    }

    public String getDeliveryCompany() {
        return deliveryCompany;
    }

    public String getDeliveryCompanyName() {
        return deliveryCompanyName;
    }

    public String getDeliveryNumber() {
        return deliveryNumber;
    }

    public Goods[] getGoods() {
        return goods;
    }
}
