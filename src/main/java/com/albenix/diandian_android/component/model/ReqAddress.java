/*
 * Write-only address body filled through setters, with no getters. Every field except the strings
 * is a primitive, so a fresh instance already has addressId 0, which means a new address, and
 * coordinates of 0.0 until they are set.
 */
package com.albenix.diandian_android.component.model;

/**
 * 新建/编辑收货地址的请求体。addressId 为 0 表示新建。
 */
public class ReqAddress {
    private long addressId;
    private long userId;
    private String receiveName;
    private String receivePhoneNo;
    private String addressName;
    private String address;
    private String additionalAddr;
    private long cityId;
    private double latitude;
    private double longitude;

    public void setAddressId(long addressId) {
        this.addressId = addressId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setReceiveName(String receiveName) {
        this.receiveName = receiveName;
    }

    public void setReceivePhoneNo(String receivePhoneNo) {
        this.receivePhoneNo = receivePhoneNo;
    }

    public void setAddressName(String addressName) {
        this.addressName = addressName;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAdditionalAddr(String additionalAddr) {
        this.additionalAddr = additionalAddr;
    }

    public void setCityId(long cityId) {
        this.cityId = cityId;
    }

    /**
     * Latitude and longitude have separate setters; setting only one leaves the other at 0.0.
     */
    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
