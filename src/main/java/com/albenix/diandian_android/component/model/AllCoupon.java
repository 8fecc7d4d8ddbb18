/*
 * Groups coupons into two lists, enable and unable, each read and replaced through its own
 * accessor.
 */
package com.albenix.diandian_android.component.model;

import java.util.List;

public class AllCoupon {
    private List<Coupon> enable;
    private List<Coupon> unable;

    public List<Coupon> getEnable() {
        return enable;
    }

    /**
     * Each setter stores the list it is given as is; a list never set reads as null.
     */
    public void setEnable(List enable) {
        this.enable = enable;
    }

    public List<Coupon> getUnable() {
        return unable;
    }

    public void setUnable(List unable) {
        this.unable = unable;
    }
}
