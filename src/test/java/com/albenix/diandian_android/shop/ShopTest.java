/*
 * Drives the shop flows through the screens as a user would, starting each test from the home tab
 * that ShopScreens.home opens after locating the device. Taps lead on to search results, a shop
 * page, a category list or a goods detail. Each check compares what a screen shows with its
 * adapters, or with the backend carts read back through ShopScreens. The helpers results and
 * shopFromHome wait for their screen's first data before returning, so tests can read adapters at
 * once. Tests that add to the cart log in first, then compare cart totals taken before the tap
 * with those after it.
 */
package com.albenix.diandian_android.shop;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.albenix.diandian_android.MainActivity;
import com.albenix.diandian_android.R;
import com.albenix.diandian_android.TestSupport;
import com.albenix.diandian_android.component.AddToBusDialog;
import com.albenix.diandian_android.component.HorizontalListView;
import com.albenix.diandian_android.component.model.ClassifyDetail;
import com.albenix.diandian_android.component.model.Goods;
import com.albenix.diandian_android.component.model.ShopTGoods;
import com.albenix.diandian_android.feature.home.NoScrollGridView;
import com.albenix.diandian_android.feature.shop.GoodsActivity;
import com.albenix.diandian_android.feature.shop.GoodsKindActivity;
import com.albenix.diandian_android.feature.shop.MoreGoodsActivity;
import com.albenix.diandian_android.feature.shop.SearchActivity;
import com.albenix.diandian_android.feature.shop.ShopActivity;
import com.albenix.diandian_android.feature.shop.ShopGoodsActivity;
import com.albenix.diandian_android.feature.shop.view.ClassifyDetailView;
import com.albenix.gangwantechlibrary.component.FNRadioGroup;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static com.albenix.diandian_android.shop.ShopScreens.USER_ID;
import static com.albenix.diandian_android.shop.ShopScreens.cartQuantity;
import static com.albenix.diandian_android.shop.ShopScreens.cartSpecs;
import static com.albenix.diandian_android.shop.ShopScreens.cartTotal;
import static com.albenix.diandian_android.shop.ShopScreens.home;
import static com.albenix.diandian_android.shop.ShopScreens.row;
import static com.albenix.diandian_android.shop.ShopScreens.tapItem;
import static com.albenix.diandian_android.shop.ShopScreens.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * S4 results by goods or by shop, S5 a shop's goods and add to cart, S6 a shop's goods by
 * category, S7 goods detail, S8 the shop page.
 */
public class ShopTest extends TestSupport {

    /** Results as the user reaches them: the home tab's search box, a typed key, search. */
    static GoodsKindActivity results(String key) {
        // home() returns only once the home grid has items, so the search entry is laid out and
        // can be tapped.
        MainActivity main = home();
        tap(view(main, R.id.goto_search));
        SearchActivity search = follow(SearchActivity.class);
        type((TextView) view(search, R.id.autoCompleteTextView), key);
        tap(view(search, R.id.shop_search_btn));
        // Only the goods grid is waited for here; the shop list may still be empty, which is why
        // callers that need shops wait for it again.
        GoodsKindActivity kind = follow(GoodsKindActivity.class);
        NoScrollGridView goods = view(kind, R.id.gridView);
        waitFor("goods results", () -> goods.getAdapter().getCount() > 0);
        return kind;
    }

    /** The shop page as the user reaches it: the first recommended shop of the home tab. */
    static ShopActivity shopFromHome() {
        MainActivity main = home();
        tap(view(main, R.id.layoutShop1));
        ShopActivity shop = follow(ShopActivity.class);
        android.view.ViewGroup sections = view(shop, R.id.linearLayoutContent);
        waitFor("shop detail", () -> sections.getChildCount() > 0);
        return shop;
    }

    /**
     * Prices are parsed to double so the order is numeric, not textual: as strings "10.00" would
     * sort before "9.50". A price that does not parse throws and fails the test.
     */
    private static double price(ListAdapter adapter, int i) {
        return Double.parseDouble(((Goods) adapter.getItem(i)).getSalePrice());
    }

    @Test
    public void resultsByGoodsSortByPriceAndSwitchToShops() {
        GoodsKindActivity kind = results("面");
        NoScrollGridView goods = view(kind, R.id.gridView);
        ListView shops = view(kind, R.id.listView);
        waitFor("shop results", () -> shops.getAdapter().getCount() > 0);
        int goodsCount = goods.getAdapter().getCount();
        // The label joins both counts, e.g. 3 shops and 12 goods must read "共3家门店，12件商品", so both
        // adapters must be filled before reading them.
        assertEquals("共" + shops.getAdapter().getCount() + "家门店，" + goodsCount + "件商品",
                ((TextView) view(kind, R.id.search_shop_num)).getText().toString());

        // The first tap on the price button must give ascending prices and the second descending;
        // each loop checks every adjacent pair, and with fewer than two goods neither loop runs.
        tap(view(kind, R.id.radioButtonprice));
        for (int i = 1; i < goodsCount; i++) assertTrue(price(goods.getAdapter(), i - 1) <= price(goods.getAdapter(), i));
        tap(view(kind, R.id.radioButtonprice));
        for (int i = 1; i < goodsCount; i++) assertTrue(price(goods.getAdapter(), i - 1) >= price(goods.getAdapter(), i));

        // This toggle switches the results from goods to shops: the shop screen shows, the goods
        // screen goes away and the mode label changes.
        tap(view(kind, R.id.relativeLayout));
        assertEquals(View.VISIBLE, view(kind, R.id.shop_screen).getVisibility());
        assertEquals(View.GONE, view(kind, R.id.goods_screen).getVisibility());
        assertEquals("按门店查看", ((TextView) view(kind, R.id.search_type)).getText().toString());

        // The goods grid still holds its adapter while hidden, so tapping its first item still
        // starts the detail screen.
        tapItem(goods, 0);
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GoodsActivity.class.getName(), detail.getComponent().getClassName());
        // The goods id travels as a string extra, hence the String.valueOf on the adapter item's
        // id.
        assertEquals(String.valueOf(((Goods) goods.getAdapter().getItem(0)).getGoodsId()), detail.getStringExtra("goodsId"));
    }

    @Test
    public void shopGoodsAddToCartFillsTheCartAndItsBar() {
        // Adding to the cart writes to USER_ID's backend cart, so the session must belong to that
        // user.
        login(ShopScreens.PHONE, ShopScreens.PASSWORD);
        GoodsKindActivity kind = results("热干面");
        tap(view(kind, R.id.relativeLayout));
        ListView shops = view(kind, R.id.listView);
        waitFor("shop results", () -> shops.getAdapter().getCount() > 0);
        // The item is read before the tap so its goods count can be checked against the grid of
        // the screen it opens.
        ShopTGoods found = (ShopTGoods) shops.getAdapter().getItem(0);
        tapItem(shops, 0);
        ShopGoodsActivity shopGoods = follow(ShopGoodsActivity.class);
        NoScrollGridView grid = view(shopGoods, R.id.gridView);
        waitFor("shop goods", () -> grid.getAdapter().getCount() > 0);
        // The size a shop result reports must equal the number of goods its shop goods screen
        // lists.
        assertEquals(found.getSgoodsSize(), grid.getAdapter().getCount());

        Goods goods = (Goods) grid.getAdapter().getItem(0);
        // Baselines are taken first so the test does not depend on seeded carts: before sums every
        // line of the user, inCart only this goods over all its specifications.
        long before = cartTotal(USER_ID), inCart = cartQuantity(USER_ID, goods.getGoodsId());
        tap(row(grid, 0).findViewById(R.id.goods_add_bus));
        // The row's add button opens an AddToBusDialog, the latest dialog shown; confirming it
        // sends the add.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AddToBusDialog);
        tap(dialog.findViewById(R.id.add_bus_ok));
        // The add is answered asynchronously, so the test waits until the cart bar reads the old
        // total plus one, e.g. 4 items before gives "5".
        waitFor("cart bar", () -> String.valueOf(before + 1).equals(((TextView) view(shopGoods, R.id.cart_num)).getText().toString()));

        assertEquals("添加成功", latestToast());
        // The backend quantity of this goods must also have risen by exactly one.
        assertEquals(inCart + 1, cartQuantity(USER_ID, goods.getGoodsId()));
        assertEquals(View.VISIBLE, view(shopGoods, R.id.cart_num).getVisibility());
    }

    @Test
    public void shopCategoryOpensItsGoodsAndPicksAnotherCategory() {
        ShopActivity shop = shopFromHome();
        HorizontalListView classifies = view(shop, R.id.horizontalListView);
        // The first category's name is kept to check that the category screen opens with that
        // category selected.
        String name = (String) classifies.getAdapter().getItem(0);
        tapItem(classifies, 0);
        MoreGoodsActivity more = follow(MoreGoodsActivity.class);
        NoScrollGridView grid = view(more, R.id.gridView);
        waitFor("category goods", () -> grid.getAdapter().getCount() > 0);
        assertEquals(name, ((RadioButton) view(more, R.id.radioBtnSelect)).getText().toString());

        // Sorting by price first reloads the list before the picker is opened, which the
        // child-count check below relies on.
        tap(view(more, R.id.radioBtnPrice));
        tap(view(more, R.id.radioBtnSelect));
        ClassifyDetailView picker = view(more, R.id.classifyDetailView);
        assertEquals(View.VISIBLE, picker.getVisibility());
        // a reload (the price sort) keeps the picker's one set of lists
        assertEquals(1, picker.getChildCount());
        ListView tops = (ListView) picker.findViewById(R.id.classify_listview);
        ListView children = (ListView) picker.findViewById(R.id.children_listview);
        ClassifyDetail top = (ClassifyDetail) tops.getAdapter().getItem(0);
        tapItem(tops, 0);
        // A top category without children is picked by its own tap; otherwise the child list must
        // show and its first child is picked.
        final ClassifyDetail picked = top.getChildren().isEmpty() ? top : (ClassifyDetail) children.getAdapter().getItem(0);
        if (picked != top) {
            assertEquals(View.VISIBLE, children.getVisibility());
            tapItem(children, 0);
        }
        assertEquals(View.GONE, picker.getVisibility());
        assertEquals(picked.getClassifyName(), ((RadioButton) view(more, R.id.radioBtnSelect)).getText().toString());
        // The grid must come to hold exactly the number of goods the picked category reports.
        waitFor("picked category goods", () -> grid.getAdapter().getCount() == picked.getGoodsSize());
    }

    @Test
    public void goodsDetailAddsTheChosenSpecification() {
        login(ShopScreens.PHONE, ShopScreens.PASSWORD);
        ShopActivity shop = shopFromHome();
        android.view.ViewGroup sections = view(shop, R.id.linearLayoutContent);
        // The first section of the shop page holds a list of goods; its first item is the one
        // opened.
        ListView list = (ListView) sections.getChildAt(0).findViewById(R.id.listView);
        Goods goods = (Goods) list.getAdapter().getItem(0);
        tap(row(list, 0));
        GoodsActivity detail = follow(GoodsActivity.class);
        // The detail has loaded once its name matches the tapped goods; the price then shows with
        // the currency sign.
        waitFor("goods detail", () -> goods.getGoodsName().equals(((TextView) view(detail, R.id.goods_name)).getText().toString()));
        assertTrue(((TextView) view(detail, R.id.goods_price)).getText().toString().startsWith("￥"));

        StringBuilder spec = new StringBuilder();
        // Each visible specification group gets its last option chosen; hidden groups are skipped.
        // The expected spec joins the chosen texts with one space, e.g. options A and B give "A
        // B".
        for (int id : new int[]{R.id.productSpecificationsFNRadioGroup, R.id.productSpecificationsFNRadioGroupT}) {
            FNRadioGroup group = view(detail, id);
            if (group.getVisibility() != View.VISIBLE) continue;
            RadioButton last = (RadioButton) group.getChildAt(group.getChildCount() - 1);
            last.performClick();
            spec.append(spec.length() > 0 ? " " : "").append(last.getText());
        }
        long before = cartTotal(USER_ID);
        tap(view(detail, R.id.goods_add_bus));
        waitFor("cart bar", () -> String.valueOf(before + 1).equals(((TextView) view(detail, R.id.cart_num)).getText().toString()));
        // The backend line added for this goods must carry exactly that joined specification text.
        assertTrue(cartSpecs(USER_ID, goods.getGoodsId()).contains(spec.toString()));
    }

    @Test
    public void shopPageShowsTheShopAndOpensAllItsGoods() {
        ShopActivity shop = shopFromHome();
        String name = ((TextView) view(shop, R.id.shop_name)).getText().toString();
        assertTrue(name.length() > 0);
        assertTrue(((TextView) view(shop, R.id.shop_time)).getText().toString().startsWith("营业时间："));
        HorizontalListView classifies = view(shop, R.id.horizontalListView);
        // The page draws one content section per category of the horizontal list.
        assertEquals(classifies.getAdapter().getCount(),
                ((android.view.ViewGroup) view(shop, R.id.linearLayoutContent)).getChildCount());

        // The detail block stays hidden until the more button is tapped, and then shows a
        // non-empty address.
        assertEquals(View.GONE, view(shop, R.id.edit_lay).getVisibility());
        tap(view(shop, R.id.shop_more));
        assertEquals(View.VISIBLE, view(shop, R.id.edit_lay).getVisibility());
        assertTrue(((TextView) view(shop, R.id.address_textview)).getText().length() > 0);

        // The shop id the page was opened with must be handed on unchanged to the all-goods
        // screen.
        String shopId = shop.getIntent().getStringExtra("shopId");
        tap(view(shop, R.id.shop_all_goods));
        ShopGoodsActivity all = follow(ShopGoodsActivity.class);
        assertEquals(shopId, all.getIntent().getStringExtra("shopId"));
        NoScrollGridView grid = view(all, R.id.gridView);
        waitFor("all goods", () -> grid.getAdapter().getCount() > 0);
        assertNotNull(grid.getAdapter().getItem(0));
    }
}
