/*
 * One payment option read from JSON, with a code, a display name and whether it is preselected.
 */
package com.albenix.diandian_android.component.model;

import com.google.gson.annotations.SerializedName;

/**
 * 店铺提供的一种支付方式（cart/paydistrib/<shopId> 的 payTypes 一项）。
 */
public class PayType {
    private int payType;
    private String payTypeName;
    /**
     * Pins the JSON key to "isDefault", so renaming the field later keeps the mapping.
     */
    @SerializedName("isDefault")
    private boolean isDefault;

    public int getPayType() {
        return payType;
    }

    public String getPayTypeName() {
        return payTypeName;
    }

    public boolean isDefault() {
        return isDefault;
    }
}
