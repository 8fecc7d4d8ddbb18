/*
 * The fields are set only through the constructor and have no getters, so only reflection, such as
 * JSON serialization, ever reads them.
 */
package com.albenix.diandian_android.component.model;

/**
 * 订单返利：给上级 userId 的金额
 */
public class Rebate {
    private long orderId;
    private double money;
    private long userId;

    public Rebate(long orderId, double money, long userId) {
        this.orderId = orderId;
        this.money = money;
        this.userId = userId;
    }
}
