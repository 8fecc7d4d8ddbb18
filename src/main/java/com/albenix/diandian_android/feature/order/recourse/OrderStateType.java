/*
 * Integer codes for an order's state, from submission (0) through waiting to pay, ship and receive
 * to finished (4) or cancelled (5), and for the payment method (1 or 2).
 */
package com.albenix.diandian_android.feature.order.recourse;

/**
 * The payment codes reuse the values 1 and 2 of the state codes, so a code only has a meaning
 * together with the field it was read from.
 */
public class OrderStateType
{
    /**
     * 订单提交成功
     */
    public static final int ORDER_COMMIT_SUCCESS = 0;

    /**
     *  待付款
     */
    public static final int ORDER_WAIT_PAY = 1;

    /**
     * 待发货
     */
    public static final int ORDER_WAIT_SEND = 2;

    /**
     * 待收获
     */
    public static final int ORDER_WAIT_RECEIVE = 3;

    /**
     * 订单完成
     */
    public static final int ORDER_FINISH = 4;

    /**
     * 订单取消
     */
    public static final int ORDER_CANCEL = 5;

    /**
     * 支付宝支付
     */
    public static final int PAY_TYPE_APAY = 1;

    /**
     * 微信支付
     */
    public static final int PAY_TYPE_WXPAY = 2;
}
