/*
 * Settles the first goods of the first shop cart through OrderSettleActivity and checks what the
 * committed order holds on BackendServer. openSettle selects the goods in the cart and opens the
 * settle screen. The tests then pick a delivery time in SettlePayKindActivity, a coupon in
 * CouponActivity and notes, handing each screen's result back with giveBack, and commit. The other
 * tests cover the rules on the way: a time and an address are required, a refused commit stays on
 * screen, a decimal-comma locale still stores the right price, and a choice tapped twice counts as
 * none.
 */
package com.albenix.diandian_android.order;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.albenix.diandian_android.R;
import com.albenix.diandian_android.TestSupport;
import com.albenix.diandian_android.component.model.Order;
import com.albenix.diandian_android.feature.order.CouponActivity;
import com.albenix.diandian_android.feature.order.CouponListView;
import com.albenix.diandian_android.feature.order.OrderSettleActivity;
import com.albenix.diandian_android.feature.order.PayActivity;
import com.albenix.diandian_android.feature.order.SettlePayKindActivity;
import com.albenix.diandian_android.feature.usermanger.AddAddressActivity;
import com.albenix.diandian_android.feature.usermanger.CartActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Locale;

import backend.BackendServer;

import static com.albenix.diandian_android.order.OrderSteps.all;
import static com.albenix.diandian_android.order.OrderSteps.backendGet;
import static com.albenix.diandian_android.order.OrderSteps.cartLine;
import static com.albenix.diandian_android.order.OrderSteps.confirm;
import static com.albenix.diandian_android.order.OrderSteps.find;
import static com.albenix.diandian_android.order.OrderSteps.giveBack;
import static com.albenix.diandian_android.order.OrderSteps.menu;
import static com.albenix.diandian_android.order.OrderSteps.nextStarted;
import static com.albenix.diandian_android.order.OrderSteps.root;
import static com.albenix.diandian_android.order.OrderSteps.row;
import static com.albenix.diandian_android.order.OrderSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * O3: settling the 热干面 of the first shop cart: address, pay kind and time, coupon, notes, commit.
 */
public class SettleTest extends TestSupport {

    /** Cart, select the first goods of the first shop, 去结算. */
    private static OrderSettleActivity openSettle() {
        // Selecting goods 0 of shop 0 enables 去结算 on that shop's row. The settle data arrives
        // asynchronously, so a non-empty total price marks the screen as ready.
        CartActivity cart = CartTest.openCart();
        tap(CartTest.goods(cart, 0, 0).findViewById(R.id.select_goods));
        tap(row(CartTest.list(cart), 0).findViewById(R.id.goto_pay));
        OrderSettleActivity settle = follow(OrderSettleActivity.class);
        waitFor("the settle data", () -> text(root(settle), R.id.order_details_totalPrice).length() > 0);
        return settle;
    }

    @Test
    public void settleWithTimeCouponAndNotes() throws Exception {
        OrderSettleActivity settle = openSettle();
        View s = root(settle);
        assertEquals("小明", text(s, R.id.default_address_name));
        // The goods total is 12.00 while pay_price is 15.00, so the amount to pay exceeds the
        // goods by 3.00 before any coupon.
        assertEquals("12.00", text(s, R.id.order_details_totalPrice));
        assertEquals("15.00", text(s, R.id.pay_price));
        assertEquals("在线支付", text(s, R.id.pay_type));

        // pay kind and a delivery time of tomorrow
        tap(s.findViewById(R.id.goto_pay_type));
        SettlePayKindActivity payKind = follow(SettlePayKindActivity.class);
        ListView payTypes = (ListView) payKind.findViewById(R.id.listView);
        // Two pay kinds are listed, and the first one is checked by default.
        waitFor("the pay kinds", () -> payTypes.getAdapter() != null && payTypes.getAdapter().getCount() == 2);
        assertTrue(((CheckBox) row(payTypes, 0).findViewById(R.id.select_pay_type)).isChecked());
        // The slot text is kept before tapping, so it can be compared with send_date on the settle
        // screen and with the stored servedTime.
        CheckBox slot = tomorrowSlot(payKind);
        String time = slot.getText().toString();
        tap(slot);
        menu(payKind, R.id.action_commit);
        // With a time chosen, commit finishes the screen; giveBack then delivers its result, so
        // send_date shows that time.
        assertTrue(payKind.isFinishing());
        giveBack(payKind, settle);
        assertEquals(time, text(s, R.id.send_date));

        // the usable coupon (立减 3)
        tap(s.findViewById(R.id.select_coupon));
        CouponActivity coupons = follow(CouponActivity.class);
        waitFor("the coupon pages", () -> all(root(coupons), CouponListView.class).size() == 2);
        ListView usable = (ListView) all(root(coupons), CouponListView.class).get(0).findViewById(R.id.listView);
        // The first CouponListView page holds the usable coupons, here exactly one; tapping it
        // returns that coupon as the screen's result.
        assertEquals(1, usable.getAdapter().getCount());
        tap(row(usable, 0));
        giveBack(coupons, settle);
        assertEquals("已用一张优惠劵", text(s, R.id.coupon_num));
        // The coupon takes 3 off 15.00, leaving 12.0, which is printed without the two-decimal
        // format used before.
        assertEquals("12.0", text(s, R.id.pay_price));

        type((android.widget.TextView) s.findViewById(R.id.user_notes), "少放辣");
        // The counter shows typed characters against a limit of 30, so three characters give 3/30.
        assertEquals("备注(3/30)", text(s, R.id.notes_num));

        tap(s.findViewById(R.id.commit_order));
        // The server holds seven orders before any commit, as the other tests assert, and this one
        // is expected as orderId 8.
        waitFor("the order", () -> find("orders", "orderId", 8) != null);
        JsonObject order = find("orders", "orderId", 8);
        assertEquals(1, order.get("status").getAsInt());
        assertEquals("少放辣", order.get("orderRemarks").getAsString());
        assertEquals(1, order.get("couponId").getAsLong());
        // servedTime is stored as epoch milliseconds; parsing the slot text with the same pattern
        // in the default zone must give the same instant.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(time).getTime(), order.get("servedTime").getAsLong());
        // The settled line, goods 1 of cart 1, is removed from the server's cart on commit.
        assertNull(cartLine("1", 1));
        // The settle screen finishes and asks for PayActivity, passing the new Order as a
        // serializable extra with id 8.
        waitFor("the pay screen", () -> settle.isFinishing());
        Intent pay = nextStarted();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(8, ((Order) pay.getSerializableExtra("order")).getOrderId());
    }

    @Test
    public void timeIsRequiredAndAnAddressBeforeCommit() throws Exception {
        // Deleting addresses 1 and 2 on the server before opening makes the settle screen load
        // without an address.
        backendGet("address/delete/1");
        backendGet("address/delete/2");
        OrderSettleActivity settle = openSettle();

        tap(root(settle).findViewById(R.id.goto_pay_type));
        SettlePayKindActivity payKind = follow(SettlePayKindActivity.class);
        waitFor("the pay kinds", () -> ((ListView) payKind.findViewById(R.id.listView)).getAdapter() != null);
        // Committing with no time chosen only shows a toast, and the screen stays open.
        menu(payKind, R.id.action_commit);
        assertEquals("请选择配送日期", latestToast());
        assertFalse(payKind.isFinishing());

        // With no address, commit shows the app's dialog instead of sending. Its positive button
        // asks for AddAddressActivity, and the server still holds seven orders.
        tap(root(settle).findViewById(R.id.commit_order));
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("客官", text(dialog, R.id.dialog_title));
        assertEquals("您还没有收获地址咧，请去新建地址。", text(dialog, R.id.dialog_message));
        confirm();
        assertEquals(AddAddressActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(7, BackendServer.state().getAsJsonArray("orders").size());
    }

    @Test
    public void aRefusedCommitIsShown() throws Exception {
        OrderSettleActivity settle = openSettle();
        // The screen already showed address 1 before it is deleted, so the commit reaches the
        // server, which refuses it with this toast and adds nothing.
        backendGet("address/delete/1");
        tap(root(settle).findViewById(R.id.commit_order));
        waitFor("the answer", () -> "请选择收货地址".equals(latestToast()));
        assertFalse(settle.isFinishing());
        assertEquals(7, BackendServer.state().getAsJsonArray("orders").size());
    }

    @Test
    public void commitOnADeviceWithADecimalComma() throws Exception {
        // Locale.GERMANY formats numbers with a decimal comma; the old default is restored in
        // finally, so later tests run in their usual locale.
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            OrderSettleActivity settle = openSettle();
            // The shown total stays 12.00, and the stored dealPrice must still be 15.0 within 1e-9
            // under the comma locale.
            assertEquals("12.00", text(root(settle), R.id.order_details_totalPrice));
            tap(root(settle).findViewById(R.id.commit_order));
            waitFor("the order", () -> find("orders", "orderId", 8) != null);
            assertEquals(15.0, find("orders", "orderId", 8).get("dealPrice").getAsDouble(), 1e-9);
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void aChoiceTappedAgainIsNotCommitted() {
        // Started directly with shopId 1 in the intent, without the settle screen before it.
        SettlePayKindActivity payKind = start(SettlePayKindActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SettlePayKindActivity.class).putExtra("shopId", "1"));
        ListView payTypes = (ListView) payKind.findViewById(R.id.listView);
        waitFor("the pay kinds", () -> payTypes.getAdapter() != null && payTypes.getAdapter().getCount() == 2);
        CheckBox slot = tomorrowSlot(payKind);
        // a time checked and unchecked is no time
        tap(slot);
        tap(slot);
        menu(payKind, R.id.action_commit);
        assertEquals("请选择配送日期", latestToast());
        assertFalse(payKind.isFinishing());

        // nor is a pay kind
        tap(slot);
        // Unchecking the only checked pay kind leaves none chosen, so commit keeps the screen open
        // even with a time set.
        tap(row(payTypes, 0).findViewById(R.id.select_pay_type));
        menu(payKind, R.id.action_commit);
        assertFalse(payKind.isFinishing());
    }

    /** Shows tomorrow's times and gives the first of them. */
    private static CheckBox tomorrowSlot(SettlePayKindActivity payKind) {
        // The tomorrow tab shows that day's slots. The date is today plus 24 hours, formatted in
        // the default zone. The first select_pay_date CheckBox whose text starts with that date is
        // returned, or null if there is none.
        tap(payKind.findViewById(R.id.tomorrow));
        String tomorrow = new SimpleDateFormat("yyyy-MM-dd").format(System.currentTimeMillis() + 24 * 3600 * 1000L);
        CheckBox slot = null;
        for (CheckBox c : all(root(payKind), CheckBox.class)) {
            if (slot == null && c.getId() == R.id.select_pay_date && c.getText().toString().startsWith(tomorrow)) {
                slot = c;
            }
        }
        return slot;
    }
}
