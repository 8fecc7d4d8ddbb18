package com.albenix.diandian_android.component.model;

/**
 * 提现资格：余额、最低提现金额；state 为 false 时 msg 说明不能提现的原因。
 */
public class DrawalApply {
    private String balance;
    private String minQuota;
    private boolean state;
    private String msg;

    public String getBalance() {
        return balance;
    }

    public String getMinQuota() {
        return minQuota;
    }

    public boolean isState() {
        return state;
    }

    public String getMsg() {
        return msg;
    }
}
