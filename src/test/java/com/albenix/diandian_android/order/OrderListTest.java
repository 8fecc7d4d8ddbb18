/*
 * Checks the order list against BackendServer data in both places it appears: the order tab of
 * MainActivity and OrderListActivity from the user tab. The tests read each row's state text and
 * price. They follow each row button to the activity it asks for without starting it. They also
 * confirm receipt of order 3, polling until the status, the row text and the rebate records
 * change. orderTab is package-visible so the other order tests can reach the list the same way.
 */
package com.albenix.diandian_android.order;

import android.view.View;
import android.widget.ListView;

import com.albenix.diandian_android.MainActivity;
import com.albenix.diandian_android.R;
import com.albenix.diandian_android.TestSupport;
import com.albenix.diandian_android.feature.order.OrderCommentActivity;
import com.albenix.diandian_android.feature.order.PayActivity;
import com.albenix.diandian_android.feature.usermanger.OrderListActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.BackendServer;

import static com.albenix.diandian_android.order.OrderSteps.confirm;
import static com.albenix.diandian_android.order.OrderSteps.find;
import static com.albenix.diandian_android.order.OrderSteps.nextStarted;
import static com.albenix.diandian_android.order.OrderSteps.root;
import static com.albenix.diandian_android.order.OrderSteps.row;
import static com.albenix.diandian_android.order.OrderSteps.tab;
import static com.albenix.diandian_android.order.OrderSteps.text;
import static org.junit.Assert.assertEquals;

/**
 * O5: the order list, as the order tab of MainActivity and as the user tab's 订单 screen.
 */
public class OrderListTest extends TestSupport {

    /** The order tab of a freshly started MainActivity, once the orders are shown. */
    static ListView orderTab(int orders) {
        // Starts a fresh MainActivity on each call; the list fills asynchronously, so it waits for
        // exactly the given count, which is 0 when logged out or for an account without orders.
        MainActivity main = start(MainActivity.class);
        ListView list = (ListView) tab(main, R.id.radioButtonCircle).getView().findViewById(R.id.listView);
        waitFor("the orders", () -> list.getAdapter().getCount() == orders);
        return list;
    }

    /**
     * Collects each row's state text in adapter order; row builds rows that are off screen from
     * the adapter, so long lists are read in full.
     */
    private static List<String> states(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.add(text(row(list, i), R.id.order_shop_state));
        }
        return out;
    }

    @Test
    public void orderTabActsOnEachState() {
        login("13800000001", "123456");
        ListView list = orderTab(6);
        // Six orders, one per state, in list order. Row 2 is order 3, whose price must be the
        // server's dealPrice with two decimals after the yen sign.
        assertEquals(Arrays.asList("待支付", "待发货", "确认收货", "待评价", "已评价", "超时已取消"), states(list));
        assertEquals(String.format("￥%.2f", find("orders", "orderId", 3).get("dealPrice").getAsDouble()),
                text(row(list, 2), R.id.order_price));

        // The same button leads to different screens by state: the unpaid row asks for
        // PayActivity, and the 待评价 row asks for OrderCommentActivity. nextStarted takes each
        // intent off the queue, so the second check sees the second tap.
        tap(row(list, 0).findViewById(R.id.order_pay_bt));
        assertEquals(PayActivity.class.getName(), nextStarted().getComponent().getClassName());
        tap(row(list, 3).findViewById(R.id.order_pay_bt));
        assertEquals(OrderCommentActivity.class.getName(), nextStarted().getComponent().getClassName());

        // confirm receipt of order 3; the superiors get their red packets
        tap(row(list, 2).findViewById(R.id.order_pay_bt));
        // confirm taps the dialog's positive button. The server then sets order 3 to status 4, the
        // list redraws row 2 as 待评价 and two rebate records appear.
        confirm();
        waitFor("order 3 received", () -> find("orders", "orderId", 3).get("status").getAsInt() == 4);
        waitFor("the list shown again", () -> "待评价".equals(text(row(list, 2), R.id.order_shop_state)));
        waitFor("the rebates of order 3", () -> BackendServer.state().getAsJsonArray("rebates").size() == 2);
    }

    @Test
    public void orderScreenOfTheUserTabConfirmsReceipt() {
        login("13800000001", "123456");
        MainActivity main = start(MainActivity.class);
        // The user tab's 订单 entry opens OrderListActivity, a separate screen that must show the
        // same six orders and confirm receipt the same way.
        tab(main, R.id.radioButtonUser);
        tap(main.findViewById(R.id.textOrder));
        OrderListActivity orders = follow(OrderListActivity.class);
        ListView list = (ListView) orders.findViewById(R.id.listView);
        waitFor("the orders", () -> list.getAdapter().getCount() == 6);
        tap(row(list, 2).findViewById(R.id.order_pay_bt));
        confirm();
        waitFor("order 3 received", () -> find("orders", "orderId", 3).get("status").getAsInt() == 4);
        waitFor("the list shown again", () -> "待评价".equals(text(row(list, 2), R.id.order_shop_state)));
    }

    @Test
    public void loggedOutAndNoOrders() {
        // No login yet, so the tab shows zero rows and its empty text asks the user to log in.
        View tab = orderTab(0).getRootView();
        assertEquals("您还未登录，请先登录", text(tab, R.id.order_null_content));

        // This account has no orders; the empty layout and its message appear once the server's
        // empty answer is handled.
        login("13800000003", "123456");
        MainActivity main = start(MainActivity.class);
        View orders = tab(main, R.id.radioButtonCircle).getView();
        waitFor("the empty list", () -> "还没有您的订单，赶紧去购物吧".equals(text(orders, R.id.order_null_content)));
        assertEquals(View.VISIBLE, orders.findViewById(R.id.order_null_lay).getVisibility());
    }
}
