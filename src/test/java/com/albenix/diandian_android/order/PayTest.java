/*
 * Pays the unpaid order 1 from the order tab and checks how WXPayEntryActivity and the server
 * react to each pay answer. payOrder1 walks from the order list through PayActivity to the answer
 * screen. The unpaid test keeps the answer the screen first shows. The paid test feeds a PayResp
 * with errCode 0 into onResp and polls the server for the new status and pay mode.
 */
package com.albenix.diandian_android.order;

import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ListView;

import com.albenix.diandian_android.MainActivity;
import com.albenix.diandian_android.R;
import com.albenix.diandian_android.TestSupport;
import com.albenix.diandian_android.component.wxpay.util.OrderIdUtil;
import com.albenix.diandian_android.feature.order.PayActivity;
import com.albenix.diandian_android.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.modelpay.PayResp;

import org.junit.Test;

import static com.albenix.diandian_android.order.OrderSteps.find;
import static com.albenix.diandian_android.order.OrderSteps.root;
import static com.albenix.diandian_android.order.OrderSteps.row;
import static com.albenix.diandian_android.order.OrderSteps.tab;
import static com.albenix.diandian_android.order.OrderSteps.text;
import static com.albenix.diandian_android.order.OrderSteps.waitForStart;
import static org.junit.Assert.assertEquals;

/**
 * O4: paying the unpaid order 1 from the order tab; the WeChat stand-in answers.
 */
public class PayTest extends TestSupport {

    /**
     * Row 0 must be the unpaid order of 鲜果时光, with 微信支付 as the first pay option. waitForStart is
     * needed because the answer screen is asked for only after an asynchronous step.
     */
    private static WXPayEntryActivity payOrder1() {
        login("13800000001", "123456");
        MainActivity main = start(MainActivity.class);
        ListView list = (ListView) tab(main, R.id.radioButtonCircle).getView().findViewById(R.id.listView);
        waitFor("the orders", () -> list.getAdapter().getCount() == 6);
        assertEquals("待支付", text(row(list, 0), R.id.order_shop_state));
        tap(row(list, 0).findViewById(R.id.order_pay_bt));
        PayActivity pay = follow(PayActivity.class);
        assertEquals("鲜果时光", text(root(pay), R.id.pay_shop_name));
        assertEquals("微信支付", ((TextView) ((ViewGroup) pay.findViewById(R.id.pay_type_group)).getChildAt(0)).getText().toString());
        tap(pay.findViewById(R.id.pay_button));
        waitForStart();
        return follow(WXPayEntryActivity.class);
    }

    @Test
    public void unpaidAnswerIsShownAndTheOrderStaysUnpaid() {
        WXPayEntryActivity result = payOrder1();
        assertEquals("用户取消", text(root(result), R.id.textView));
        // The id of the order being paid is held in OrderIdUtil. Order 1 keeps status 1 and
        // payMode 0, since this answer changes nothing on the server.
        assertEquals(1, OrderIdUtil.getOrderId());
        assertEquals(1, find("orders", "orderId", 1).get("status").getAsInt());
        assertEquals(0, find("orders", "orderId", 1).get("payMode").getAsInt());
    }

    @Test
    public void paidAnswerMarksTheOrderPaidByWeChat() {
        WXPayEntryActivity result = payOrder1();
        // the stand-in only answers unpaid: the messenger's paid answer is made here, in the test
        PayResp paid = new PayResp();
        // An errCode of 0 is the SDK's success code. Passing it to onResp makes the screen show
        // 支付成功 and moves order 1 to status 2 with payMode 2.
        paid.errCode = 0;
        result.onResp(paid);
        assertEquals("支付成功", text(root(result), R.id.textView));
        waitFor("order 1 paid by WeChat", () -> find("orders", "orderId", 1).get("status").getAsInt() == 2
                && find("orders", "orderId", 1).get("payMode").getAsInt() == 2);
    }
}
