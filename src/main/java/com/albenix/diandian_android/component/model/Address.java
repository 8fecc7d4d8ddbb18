package com.albenix.diandian_android.component.model;

import java.io.Serializable;

/**
 * 收货地址（服务器返回）。在地址管理、新建/编辑地址和订单结算之间作为 Serializable 传递。
 */
public class Address implements Serializable {
    private long addressId;
    private String receiveName;
    private String receivePhoneNo;
    private long cityId;
    private String cityName;
    private String address;
    private String additionalAddr;
    private double latitude;
    private double longitude;
    private boolean isDefault;

    public long getAddressId() {
        return addressId;
    }

    public String getReceiveName() {
        return receiveName;
    }

    public String getReceivePhoneNo() {
        return receivePhoneNo;
    }

    public long getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public String getAddress() {
        return address;
    }

    public String getAdditionalAddr() {
        return additionalAddr;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public boolean isDefault() {
        return isDefault;
    }
}
