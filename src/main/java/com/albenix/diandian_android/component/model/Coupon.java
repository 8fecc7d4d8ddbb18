package com.albenix.diandian_android.component.model;

import java.io.Serializable;

/**
 * 优惠劵。couponType 为 1 是立减劵（没有使用规则），其余是满减劵。
 * isPick 表示用户已领取。
 */
public class Coupon implements Serializable {
    private long couponId;
    private double couponPrice;
    private int couponType;
    private String couponDesc;
    private String rule;
    private String shopName;
    private String validDateRange;
    private boolean isPick;

    public long getCouponId() {
        return couponId;
    }

    public double getCouponPrice() {
        return couponPrice;
    }

    public int getCouponType() {
        return couponType;
    }

    public String getCouponDesc() {
        return couponDesc;
    }

    public String getRule() {
        return rule;
    }

    public String getShopName() {
        return shopName;
    }

    public String getValidDateRange() {
        return validDateRange;
    }

    public boolean getIsPick() {
        return isPick;
    }
}
