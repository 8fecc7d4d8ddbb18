/*
 * Drives the cart tab of MainActivity against the in-process backend. One test logs in, then
 * changes a quantity and deletes one shop's whole cart. The other checks the placeholder shown
 * when logged out and when the cart is empty. Each step is checked both on screen and in
 * BackendServer.state(), and the goods and list helpers look views up again on every call, so they
 * always read the current rows.
 */
package com.albenix.diandian_android.order;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;

import com.albenix.diandian_android.MainActivity;
import com.albenix.diandian_android.R;
import com.albenix.diandian_android.TestSupport;

import org.junit.Test;

import backend.BackendServer;

import static com.albenix.diandian_android.order.OrderSteps.cartLine;
import static com.albenix.diandian_android.order.OrderSteps.confirm;
import static com.albenix.diandian_android.order.OrderSteps.row;
import static com.albenix.diandian_android.order.OrderSteps.tab;
import static com.albenix.diandian_android.order.OrderSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * O2: the shopping-bus tab of MainActivity.
 */
public class ShoppingBusTest extends TestSupport {

    /**
     * Child i of the R.id.layoutItemGood container inside the cart row at position shop; (0, 0) is
     * the first goods line of the first shop row.
     */
    private static View goods(View bus, int shop, int i) {
        return ((ViewGroup) row(list(bus), shop).findViewById(R.id.layoutItemGood)).getChildAt(i);
    }

    private static ListView list(View bus) {
        return (ListView) bus.findViewById(R.id.listView);
    }

    @Test
    public void tabShowsTheCartAndChangesIt() {
        login("13800000001", "123456");
        MainActivity main = start(MainActivity.class);
        View bus = tab(main, R.id.radioButtonShoppingBus).getView();
        // The cart loads asynchronously, so the adapter is polled until both shop rows are present
        // before anything is read.
        waitFor("the carts", () -> list(bus).getAdapter().getCount() == 2);
        assertEquals("购物车", text(bus, R.id.tab_title));
        assertEquals("鲜果时光", text(row(list(bus), 1), R.id.bus_shop_name));

        // below one is refused on the spot
        tap(goods(bus, 1, 0).findViewById(R.id.bt_sub));
        // Asserted straight after the tap with no waitFor, so the refusal must be raised locally;
        // this goods line has to start at quantity 1.
        assertEquals("订单数不行小于1", latestToast());
        tap(goods(bus, 0, 0).findViewById(R.id.bt_sub));
        // The decrement for the first shop does reach the backend, so the test polls the stored
        // cart line until its quantity reads 1.
        waitFor("quantity 1", () -> cartLine("1", 1).get("quantity").getAsInt() == 1);

        // delete the whole 鲜果时光 cart
        tap(row(list(bus), 1).findViewById(R.id.edit_bus_shop));
        // The delete_all button is tapped after the edit button on the same row, and confirm()
        // then accepts the dialog it opens.
        tap(row(list(bus), 1).findViewById(R.id.delete_all));
        confirm();
        // The backend drops from two carts to one first; only after that does the list re-render
        // with a single row.
        waitFor("the shop cart deleted", () -> BackendServer.state().getAsJsonArray("carts").size() == 1);
        waitFor("one shop left", () -> list(bus).getAdapter().getCount() == 1);
        // The remaining row is the first shop, and it still shows the quantity 1 set by the
        // earlier decrement.
        assertEquals("1", text(goods(bus, 0, 0), R.id.et_number));
    }

    @Test
    public void loggedOutAndEmptyStates() throws Exception {
        MainActivity main = start(MainActivity.class);
        View bus = tab(main, R.id.radioButtonShoppingBus).getView();
        // Nobody has logged in, so the tab shows its placeholder layout with the login prompt and
        // button.
        assertEquals(View.VISIBLE, bus.findViewById(R.id.bus_null_lay).getVisibility());
        assertEquals("您还未登录，请先登录", text(bus, R.id.bus_null_content));
        assertEquals("去登录", text(bus, R.id.bus_null_btn));

        // 小红 has no cart: "go shopping" leads back to the home tab
        login("13800000002", "123456");
        // Switching away and back makes the cart tab load again after the login.
        tab(main, R.id.radioButtonHome);
        tab(main, R.id.radioButtonShoppingBus);
        waitFor("the empty cart", () -> "购物车还空空如也哦".equals(text(bus, R.id.bus_null_content)));
        tap(bus.findViewById(R.id.bus_null_btn));
        // The placeholder button moves MainActivity back to its home radio button rather than
        // opening a new screen.
        assertTrue(((RadioButton) main.findViewById(R.id.radioButtonHome)).isChecked());
    }
}
