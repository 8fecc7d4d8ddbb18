/*
 * Checks the order details screen reached from a row of the order tab: status records, order
 * fields, the delivery block and screen, and cancelling. Cancelling goes through the screen's own
 * confirm panel. Each test logs in, waits for the six orders and opens one row through openOrder.
 * It then reads views from the decor view and compares them with BackendServer's orders table,
 * polling wherever the screen fills in asynchronously.
 */
package com.albenix.diandian_android.order;

import android.view.View;
import android.widget.ListView;

import com.albenix.diandian_android.MainActivity;
import com.albenix.diandian_android.R;
import com.albenix.diandian_android.TestSupport;
import com.albenix.diandian_android.feature.order.DeliveryInfoActivity;
import com.albenix.diandian_android.feature.order.OrderDetailsActivity;
import com.albenix.diandian_android.feature.order.OrderDetailsView;
import com.albenix.diandian_android.feature.order.OrderStatusView;

import org.junit.Test;

import static com.albenix.diandian_android.order.OrderSteps.all;
import static com.albenix.diandian_android.order.OrderSteps.confirm;
import static com.albenix.diandian_android.order.OrderSteps.find;
import static com.albenix.diandian_android.order.OrderSteps.nextStarted;
import static com.albenix.diandian_android.order.OrderSteps.root;
import static com.albenix.diandian_android.order.OrderSteps.row;
import static com.albenix.diandian_android.order.OrderSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * O6 and O7: an order's status and details from the order tab, its delivery, and cancelling.
 */
public class OrderDetailsTest extends TestSupport {

    /**
     * Row position picks the order: 0 is the unpaid order 1, 2 is the shipped order 3, and 3 is
     * the finished order 4, as the tests below check against the server. The returned activity is
     * the one the row tap asked for.
     */
    private static OrderDetailsActivity openOrder(int position) {
        login("13800000001", "123456");
        ListView list = OrderListTest.orderTab(6);
        tap(row(list, position));
        return follow(OrderDetailsActivity.class);
    }

    /**
     * Takes the first OrderStatusView under root and returns its list; the details screen and the
     * delivery screen both show their records through this view.
     */
    private static ListView statusList(View root) {
        return (ListView) all(root, OrderStatusView.class).get(0).findViewById(R.id.listView);
    }

    @Test
    public void statusDetailsAndDeliveryOfAShippedOrder() {
        OrderDetailsActivity details = openOrder(2);
        View d = root(details);
        ListView status = statusList(d);
        // Records arrive asynchronously; three are expected, with the shipping record at row 0 and
        // the order submission at row 2.
        waitFor("the status records", () -> status.getAdapter().getCount() == 3);
        assertTrue(text(row(status, 0), R.id.textViewInfo).startsWith("商家已发货，顺丰速运"));
        assertEquals("订单已提交，等待付款", text(row(status, 2), R.id.textViewInfo));
        // Order 3 is paid and shipped, so neither the pay button nor the cancel button is shown.
        assertEquals(View.GONE, d.findViewById(R.id.goto_pay).getVisibility());
        assertEquals(View.GONE, d.findViewById(R.id.cancel_order).getVisibility());

        // The radio button switches to the details page, whose fields fill only after the order is
        // fetched; hence the wait on a non-empty order code.
        tap(d.findViewById(R.id.radioButtonComment));
        View page = all(d, OrderDetailsView.class).get(0);
        waitFor("the details", () -> text(page, R.id.order_details_orderCode).length() > 0);
        assertEquals(find("orders", "orderId", 3).get("orderCode").getAsString(), text(page, R.id.order_details_orderCode));
        assertEquals("在线支付", text(page, R.id.order_details_payType));
        assertEquals("小明", text(page, R.id.order_details_receiveName));
        assertEquals(2, ((ListView) page.findViewById(R.id.listView)).getAdapter().getCount());
        // The delivery block is shown for this shipped order and names the same company as the
        // first status record.
        assertEquals(View.VISIBLE, page.findViewById(R.id.linearLayoutDelivery).getVisibility());
        assertEquals("顺丰速运", text(page, R.id.textViewCompany));

        tap(page.findViewById(R.id.deliveryInfo));
        DeliveryInfoActivity delivery = follow(DeliveryInfoActivity.class);
        assertEquals("物流公司：顺丰速运", text(root(delivery), R.id.textViewCompany));
        // The delivery screen reuses OrderStatusView, so statusList finds its three delivery
        // records the same way.
        ListView steps = statusList(root(delivery));
        waitFor("the delivery records", () -> steps.getAdapter().getCount() == 3);
        assertEquals("快件正在派送中", text(row(steps, 0), R.id.textViewInfo));
    }

    @Test
    public void cancelAnUnpaidOrder() {
        OrderDetailsActivity details = openOrder(0);
        View d = root(details);
        assertEquals(View.VISIBLE, d.findViewById(R.id.goto_pay).getVisibility());

        // the backdrop closes the question without cancelling
        tap(d.findViewById(R.id.cancel_order));
        // The cancel tap only reveals loadingView with the question; once it is hidden again,
        // order 1 must still have status 1 on the server.
        assertEquals(View.VISIBLE, d.findViewById(R.id.loadingView).getVisibility());
        tap(d.findViewById(R.id.relativeLayout));
        assertEquals(View.GONE, d.findViewById(R.id.loadingView).getVisibility());
        assertEquals(1, find("orders", "orderId", 1).get("status").getAsInt());

        // Confirming with cancel_ok sends the cancel: the server sets status 5, the screen toasts
        // the answer and asks for MainActivity.
        tap(d.findViewById(R.id.cancel_order));
        tap(d.findViewById(R.id.cancel_ok));
        waitFor("order 1 cancelled", () -> find("orders", "orderId", 1).get("status").getAsInt() == 5);
        waitFor("the answer", () -> "订单取消成功".equals(latestToast()));
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void aFinishedOrderCannotBeCancelled() {
        // Order 4 is finished; the same confirm path runs but the server refuses, so the failure
        // toast shows and status stays 4.
        OrderDetailsActivity details = openOrder(3);
        View d = root(details);
        tap(d.findViewById(R.id.cancel_order));
        tap(d.findViewById(R.id.cancel_ok));
        waitFor("the answer", () -> "订单取消失败".equals(latestToast()));
        assertEquals(4, find("orders", "orderId", 4).get("status").getAsInt());
    }
}
