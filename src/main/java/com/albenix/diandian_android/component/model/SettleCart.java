/*
 * Settlement reply mapped from JSON. Shop, pay type, prices, quantity and goods are read-only.
 * addressId and the three receiver fields also have setters, so the address part can be replaced
 * on the same object.
 */
package com.albenix.diandian_android.component.model;

import java.util.List;

/**
 * 结算数据（cart/deal 的回复）：店铺、默认收货地址（没有地址时为 ""）、默认支付方式、金额和所选商品。
 */
public class SettleCart {
    private long shopId;
    private String shopName;
    private long addressId;
    private String receiveName;
    private String receivePhoneNo;
    private String receiveAddress;
    private int payType;
    private String payTypeName;
    private double totalPrice;
    private double freight;
    private int quantity;
    /**
     * There is no initializer here, unlike Order's goods array, so a reply without goods leaves
     * this null; check it before iterating.
     */
    private List<Goods> goods;

    public long getShopId() {
        return shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public long getAddressId() {
        return addressId;
    }

    /**
     * Set addressId together with the receiver name, phone and address. Each setter changes only
     * its own field, so updating just one leaves the others from the previous address.
     */
    public void setAddressId(long addressId) {
        this.addressId = addressId;
    }

    public String getReceiveName() {
        return receiveName;
    }

    public void setReceiveName(String receiveName) {
        this.receiveName = receiveName;
    }

    public String getReceivePhoneNo() {
        return receivePhoneNo;
    }

    public void setReceivePhoneNo(String receivePhoneNo) {
        this.receivePhoneNo = receivePhoneNo;
    }

    public String getReceiveAddress() {
        return receiveAddress;
    }

    public void setReceiveAddress(String receiveAddress) {
        this.receiveAddress = receiveAddress;
    }

    public int getPayType() {
        return payType;
    }

    public String getPayTypeName() {
        return payTypeName;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public double getFreight() {
        return freight;
    }

    public int getQuantity() {
        return quantity;
    }

    public List<Goods> getGoods() {
        return goods;
    }
}
