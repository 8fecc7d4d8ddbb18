/*
 * Write-only withdrawal body. mode and money default to 0 when unset, and money is a double, so an
 * amount such as 0.1 is held in binary floating point.
 */
package com.albenix.diandian_android.component.model;

/**
 * 提现申请的请求体。mode 0 为支付宝。
 */
public class ReqDrawal {
    private String name;
    private String account;
    private int mode;
    private double money;
    private long userId;

    public void setName(String name) {
        this.name = name;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
