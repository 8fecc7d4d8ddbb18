/*
 * Checks the guard rules of the shopping screens. Adding to the cart needs a login and a
 * confirmation, failed and empty answers are reported, an ended flash sale does not sell, claiming
 * a coupon needs a login, history is capped at six, and an entrance page loads without a location.
 * shopGoods opens shop 1's goods grid after locating the device. assertLoginAsked checks both the
 * login toast and the launch of LoginActivity. Cart effects are checked by comparing
 * ShopScreens.cartTotal before and after the action.
 */
package com.albenix.diandian_android.shop;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.albenix.diandian_android.LoginActivity;
import com.albenix.diandian_android.R;
import com.albenix.diandian_android.TestSupport;
import com.albenix.diandian_android.component.manager.UserManager;
import com.albenix.diandian_android.component.model.Coupon;
import com.albenix.diandian_android.component.model.Module;
import com.albenix.diandian_android.component.model.User;
import com.albenix.diandian_android.feature.home.GetCouponActivity;
import com.albenix.diandian_android.feature.home.NoScrollGridView;
import com.albenix.diandian_android.feature.home.SecKillGoodsActivity;
import com.albenix.diandian_android.feature.shop.EntranceOneActivity;
import com.albenix.diandian_android.feature.shop.GoodsActivity;
import com.albenix.diandian_android.feature.shop.GoodsKindActivity;
import com.albenix.diandian_android.feature.shop.SearchActivity;
import com.albenix.diandian_android.feature.shop.ShopGoodsActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.albenix.diandian_android.shop.ShopScreens.USER_ID;
import static com.albenix.diandian_android.shop.ShopScreens.cartTotal;
import static com.albenix.diandian_android.shop.ShopScreens.row;
import static com.albenix.diandian_android.shop.ShopScreens.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rules the shopping jobs rest on: adding to the cart needs a login and a confirmation, a
 * refused add says only that it failed, empty and failed answers are shown, an ended flash sale
 * sells nothing, claiming a coupon needs a login, the search history keeps the latest six, an
 * entrance page opens before the device knows its city.
 */
public class ShopRulesTest extends TestSupport {

    /**
     * Locates the device, opens shop "1" and returns only once its goods grid has items, so
     * callers can tap row 0 straight away.
     */
    private static ShopGoodsActivity shopGoods() {
        ShopScreens.locate();
        ShopGoodsActivity shop = start(ShopGoodsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShopGoodsActivity.class).putExtra("shopId", "1"));
        NoScrollGridView grid = view(shop, R.id.gridView);
        waitFor("shop goods", () -> grid.getAdapter().getCount() > 0);
        return shop;
    }

    /**
     * Reads both the latest toast and the next started activity, so it uses up that LoginActivity
     * intent from the queue.
     */
    private static void assertLoginAsked() {
        assertEquals("请先登录", latestToast());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void addingToTheCartNeedsALoginAndAConfirmation() {
        ShopGoodsActivity loggedOut = shopGoods();
        tap(row((NoScrollGridView) view(loggedOut, R.id.gridView), 0).findViewById(R.id.goods_add_bus));
        assertLoginAsked();
        // When logged out, the add is stopped before any confirmation dialog is built.
        assertNull(ShadowDialog.getLatestDialog());

        login(ShopScreens.PHONE, ShopScreens.PASSWORD);
        long before = cartTotal(USER_ID);
        ShopGoodsActivity shop = shopGoods();
        tap(row((NoScrollGridView) view(shop, R.id.gridView), 0).findViewById(R.id.goods_add_bus));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Cancelling the confirmation closes the dialog and leaves the backend cart total
        // unchanged.
        tap(dialog.findViewById(R.id.add_bus_cancel));
        assertFalse(dialog.isShowing());
        assertEquals(before, cartTotal(USER_ID));
    }

    @Test
    public void aRefusedAddSaysOnlyThatItFailed() {
        // User 999 is marked logged in on the device only, so the add goes out and the backend
        // refuses it.
        User gone = new User();
        gone.setUserId(999);
        gone.setLogin(true);
        UserManager.getInstance().saveAfterLoginSucc(gone);
        ShopGoodsActivity shop = shopGoods();
        tap(row((NoScrollGridView) view(shop, R.id.gridView), 0).findViewById(R.id.goods_add_bus));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.add_bus_ok));
        waitFor("the answer", () -> "添加失败".equals(latestToast()));
        assertTrue(ShadowToast.showedToast("请先登录"));
        // showedToast looks at every toast of the test; the success text must never have appeared.
        assertFalse(ShadowToast.showedToast("添加成功"));
    }

    @Test
    public void emptyAndFailedAnswersAreShown() {
        ShopScreens.locate();
        start(GoodsKindActivity.class, new Intent(RuntimeEnvironment.getApplication(), GoodsKindActivity.class)
                .putExtra("key", "没有这种东西"));
        // A search key that matches nothing makes GoodsKindActivity show its no-data toast.
        waitFor("the empty answer", () -> "暂未获取到数据".equals(latestToast()));

        GoodsActivity missing = start(GoodsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GoodsActivity.class).putExtra("goodsId", "999"));
        waitFor("the refusal", () -> "商品不存在".equals(latestToast()));
        // For an unknown goodsId the page shows the refusal and fills in no goods name.
        assertEquals("", ((TextView) view(missing, R.id.goods_name)).getText().toString());
    }

    @Test
    public void anEndedFlashSaleSellsNothing() {
        login(ShopScreens.PHONE, ShopScreens.PASSWORD);
        long before = cartTotal(USER_ID);
        SecKillGoodsActivity page = start(SecKillGoodsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SecKillGoodsActivity.class)
                        .putExtra("goodsId", "3").putExtra("time", 0));
        waitFor("the goods", () -> ((TextView) view(page, R.id.goods_name)).getText().length() > 0);
        assertEquals("秒杀已结束", ((TextView) view(page, R.id.sec_tip)).getText().toString());
        // The buy button is set non-clickable, so the tap below must leave the cart total as it
        // was.
        assertFalse(view(page, R.id.commit_btn).isClickable());
        tap(view(page, R.id.commit_btn));
        assertEquals(before, cartTotal(USER_ID));
    }

    @Test
    public void claimingACouponNeedsALogin() {
        GetCouponActivity coupons = start(GetCouponActivity.class);
        android.widget.ListView list = view(coupons, R.id.listView);
        waitFor("coupons", () -> list.getAdapter().getCount() > 0);
        int pos = 0;
        while (((Coupon) list.getAdapter().getItem(pos)).getIsPick()) pos++;
        tap(row(list, pos).findViewById(R.id.get_btn));
        assertLoginAsked();
    }

    @Test
    public void searchHistoryKeepsTheLatestSix() {
        android.content.SharedPreferences prefs = RuntimeEnvironment.getApplication()
                .getSharedPreferences("user", android.content.Context.MODE_PRIVATE);
        // commit() writes synchronously, so the six seeded entries are in place before
        // SearchActivity reads them.
        prefs.edit().putString(SearchActivity.HIS, "a,b,c,d,e,f").commit();
        SearchActivity search = start(SearchActivity.class);
        type((TextView) view(search, R.id.autoCompleteTextView), "g");
        tap(view(search, R.id.shop_search_btn));
        // Adding "g" to a full history of six drops the oldest entry "a" and appends the new
        // keyword at the end.
        assertEquals("b,c,d,e,f,g", prefs.getString(SearchActivity.HIS, ""));
    }

    @Test
    public void anEntranceOpensBeforeTheDeviceIsLocated() {
        // Without ShopScreens.locate, the module is built from JSON and passed as the
        // Serializable-style "module" extra, yet the page still lists three shops.
        Module food = new com.google.gson.Gson().fromJson("{\"moduleCode\":\"food\",\"moduleName\":\"美食\"}", Module.class);
        EntranceOneActivity entrance = start(EntranceOneActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EntranceOneActivity.class).putExtra("module", food));
        android.widget.ListView shops = view(entrance, R.id.listView);
        waitFor("entrance shops", () -> shops.getAdapter() != null);
        assertEquals(3, shops.getAdapter().getCount());
    }
}
