package com.albenix.diandian_android.component.model;

/**
 * 一条提现记录。applyTime 为毫秒时间戳；status 0 处理中，其余为处理完成。
 */
public class Drawal {
    private String applyTime;
    private String money;
    private int status;

    public String getApplyTime() {
        return applyTime;
    }

    public String getMoney() {
        return money;
    }

    public int getStatus() {
        return status;
    }
}
