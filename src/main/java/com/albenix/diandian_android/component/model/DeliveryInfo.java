package com.albenix.diandian_android.component.model;

/**
 * 订单状态或物流跟踪的一条记录。time 形如 "yyyy-MM-dd HH:mm:ss"，first 标出最新的一条。
 */
public class DeliveryInfo {
    private String time;
    private String context;
    private boolean first;

    public String getTime() {
        return time;
    }

    public String getContext() {
        return context;
    }

    public boolean isFirst() {
        return first;
    }
}
