/*
 * Exercises the cart screen against the backend's stored state. openCart logs in a fixed account,
 * goes through the user tab and waits for the shop carts to load, and list and goods locate shop
 * rows and their goods rows. The tests change a quantity, delete a goods row and whole shops,
 * select goods to total a shop's price and start settlement, and check the logged-out and
 * refused-request screens. Each change is checked twice: in backend state, through cartLine or
 * BackendServer.state(), and in the rows redrawn afterwards.
 */
package com.albenix.diandian_android.order;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.albenix.diandian_android.LoginActivity;
import com.albenix.diandian_android.MainActivity;
import com.albenix.diandian_android.R;
import com.albenix.diandian_android.TestSupport;
import com.albenix.diandian_android.component.manager.UserManager;
import com.albenix.diandian_android.component.model.User;
import com.albenix.diandian_android.feature.order.OrderSettleActivity;
import com.albenix.diandian_android.feature.usermanger.CartActivity;

import org.junit.Test;

import java.util.Arrays;

import backend.BackendServer;

import static com.albenix.diandian_android.order.OrderSteps.cartLine;
import static com.albenix.diandian_android.order.OrderSteps.confirm;
import static com.albenix.diandian_android.order.OrderSteps.nextStarted;
import static com.albenix.diandian_android.order.OrderSteps.row;
import static com.albenix.diandian_android.order.OrderSteps.tab;
import static com.albenix.diandian_android.order.OrderSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * O1: the cart screen, opened from the user tab.
 */
public class CartTest extends TestSupport {

    /** Logs in and opens the cart as the user does: user tab, then 购物车. */
    static CartActivity openCart() {
        login("13800000001", "123456");
        MainActivity main = start(MainActivity.class);
        tab(main, R.id.radioButtonUser);
        tap(main.findViewById(R.id.textCart));
        CartActivity cart = follow(CartActivity.class);
        // Waits until at least one shop cart is listed, so callers can read row 0 straight away.
        waitFor("the carts", () -> list(cart).getAdapter().getCount() > 0);
        return cart;
    }

    static ListView list(CartActivity cart) {
        return (ListView) cart.findViewById(R.id.listView);
    }

    /** The goods row i of the shop cart at position shop. */
    static View goods(CartActivity cart, int shop, int i) {
        // Goods rows are the children of a shop row's layoutItemGood group, and i indexes within
        // that one shop.
        return ((ViewGroup) row(list(cart), shop).findViewById(R.id.layoutItemGood)).getChildAt(i);
    }

    @Test
    public void changeQuantityDeleteGoodsAndSettle() {
        CartActivity cart = openCart();
        // Two shop carts are listed, and the first shop's first goods starts at quantity 2.
        assertEquals(2, list(cart).getAdapter().getCount());
        assertEquals("老街热干面", text(row(list(cart), 0), R.id.bus_shop_name));
        assertEquals("热干面", text(goods(cart, 0, 0), R.id.bus_goods_name));
        assertEquals("2", text(goods(cart, 0, 0), R.id.et_number));

        // one more 热干面
        tap(goods(cart, 0, 0).findViewById(R.id.bt_add));
        // The add is checked first in backend state and then in the redrawn row, because the row
        // shows 3 only after the list is rebuilt.
        waitFor("quantity 3", () -> cartLine("1", 1).get("quantity").getAsInt() == 3);
        waitFor("the cart shown again", () -> "3".equals(text(goods(cart, 0, 0), R.id.et_number)));

        // edit mode, delete 牛肉粉 after the confirmation
        tap(row(list(cart), 0).findViewById(R.id.edit_bus_shop));
        // Edit mode reveals each goods row's delete control. The delete goes through only after
        // the confirmation dialog is accepted.
        assertEquals(View.VISIBLE, goods(cart, 0, 1).findViewById(R.id.delete_goods).getVisibility());
        tap(goods(cart, 0, 1).findViewById(R.id.delete_goods));
        confirm();
        waitFor("牛肉粉 deleted", () -> cartLine("1", 2) == null);
        // Once the backend line is gone, the redrawn shop row holds a single goods row.
        waitFor("one goods left", () -> ((ViewGroup) row(list(cart), 0).findViewById(R.id.layoutItemGood)).getChildCount() == 1);

        // select 热干面: 3 × 6.00, then settle
        tap(goods(cart, 0, 0).findViewById(R.id.select_goods));
        // Only selected goods count toward the shop total, shown with two decimals after the
        // currency sign.
        assertEquals("￥18.00", text(row(list(cart), 0), R.id.shop_price));
        tap(row(list(cart), 0).findViewById(R.id.goto_pay));
        // Settling starts OrderSettleActivity with the shop's cart id and the ids of the selected
        // goods only: cart 1, goods ["1"].
        Intent settle = nextStarted();
        assertEquals(OrderSettleActivity.class.getName(), settle.getComponent().getClassName());
        assertEquals("1", settle.getStringExtra("cartId"));
        assertEquals(Arrays.asList("1"), settle.getStringArrayListExtra("goodsIds"));
    }

    @Test
    public void settleNeedsASelectionAndSelectAllSumsTheShop() {
        CartActivity cart = openCart();
        tap(row(list(cart), 0).findViewById(R.id.goto_pay));
        // With nothing selected, settling only shows a toast and starts no activity, so
        // nextStarted returns null.
        assertEquals("请选择商品再进行结算", latestToast());
        assertNull(nextStarted());

        tap(row(list(cart), 0).findViewById(R.id.select_all));
        // 2 × 6 + 1 × 12
        assertEquals("￥24.00", text(row(list(cart), 0), R.id.shop_price));
        // select_all also checks every goods row of the shop.
        assertTrue(((android.widget.CheckBox) goods(cart, 0, 1).findViewById(R.id.select_goods)).isChecked());
    }

    @Test
    public void deletingEveryShopLeavesTheEmptyCart() {
        CartActivity cart = openCart();
        // Each pass deletes whichever shop sits in row 0. left is the number of carts that should
        // remain: 1 after the first pass, 0 after the second.
        for (int left = 1; left >= 0; left--) {
            tap(row(list(cart), 0).findViewById(R.id.edit_bus_shop));
            tap(row(list(cart), 0).findViewById(R.id.delete_all));
            confirm();
            // The lambdas need a final copy, because left changes between passes.
            final int carts = left;
            waitFor("a shop cart deleted", () -> BackendServer.state().getAsJsonArray("carts").size() == carts);
            // When no carts are left the list is not checked, since the empty view takes its
            // place.
            waitFor("the list shown again", () -> carts == 0 || list(cart).getAdapter().getCount() == carts);
        }
        waitFor("the empty cart", () -> cart.findViewById(R.id.bus_null_lay).getVisibility() == View.VISIBLE);
        assertEquals("购物车还空空如也哦", shown(cart, R.id.bus_null_content));
        tap(cart.findViewById(R.id.bus_null_btn));
        // The empty view's button finishes the cart screen.
        assertTrue(cart.isFinishing());
    }

    @Test
    public void loggedOutCartAsksToLogIn() {
        // Without a login, the same empty view shows a login prompt, and its button starts
        // LoginActivity.
        CartActivity cart = start(CartActivity.class);
        assertEquals("您还未登录，请先登录", shown(cart, R.id.bus_null_content));
        tap(cart.findViewById(R.id.bus_null_btn));
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    private static String shown(CartActivity cart, int id) {
        // Searches the whole window, so views outside the list, such as the empty view, are found.
        return OrderSteps.text(cart.getWindow().getDecorView(), id);
    }

    @Test
    public void selectAllAfterPickingEachGoodsClearsThem() {
        CartActivity cart = openCart();
        tap(goods(cart, 0, 0).findViewById(R.id.select_goods));
        tap(goods(cart, 0, 1).findViewById(R.id.select_goods));
        // Checking each goods one by one also checks the shop's select_all. Tapping it then clears
        // every goods and drops the total to 0.00.
        assertTrue(((android.widget.CheckBox) row(list(cart), 0).findViewById(R.id.select_all)).isChecked());
        tap(row(list(cart), 0).findViewById(R.id.select_all));
        assertEquals("￥0.00", text(row(list(cart), 0), R.id.shop_price));
        assertFalse(((android.widget.CheckBox) goods(cart, 0, 1).findViewById(R.id.select_goods)).isChecked());
    }

    @Test
    public void aRefusedCartRequestTakesTheLoadingAway() {
        User gone = new User();
        gone.setUserId(999);
        gone.setLogin(true);
        // A user id the backend does not know is stored as logged in, so the cart request is
        // refused with a toast. The loading view must still be hidden afterwards.
        UserManager.getInstance().saveAfterLoginSucc(gone);
        CartActivity cart = start(CartActivity.class);
        waitFor("the refusal", () -> "用户不存在".equals(latestToast()));
        assertEquals(View.GONE, cart.findViewById(R.id.loadingView).getVisibility());
    }
}
