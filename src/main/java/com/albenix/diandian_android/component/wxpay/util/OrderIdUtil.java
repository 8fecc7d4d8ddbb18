/*
 * Holds one static order id for the whole process; it is 0 until setOrderId is called, and each
 * call overwrites the last.
 */
package com.albenix.diandian_android.component.wxpay.util;

/**
 * 记录正在微信支付的订单编号，支付结果页（WXPayEntryActivity）据此更新订单状态
 */
public class OrderIdUtil {
    private static long orderId;

    public static long getOrderId() {
        return orderId;
    }

    public static void setOrderId(long orderId) {
        OrderIdUtil.orderId = orderId;
    }
}
