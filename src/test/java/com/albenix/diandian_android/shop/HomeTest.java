/*
 * Robolectric tests for the home tab, an entrance page, goods search with its history, the search
 * chooser and the GoodsViewPager carousel. Each test starts a screen and drives it with
 * TestSupport's tap, type, waitFor and settle. It then reads the intents started in the meantime
 * and compares what is shown with BackendServer.state(). getNextStartedActivity pops Robolectric's
 * queue of started intents, so each check reads it right after the tap that caused the launch. The
 * helpers follows and shopIdNamed search the backend's "follows" pairs and "shops" objects, which
 * lets assertions use server data instead of fixed ids.
 */
package com.albenix.diandian_android.shop;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.albenix.diandian_android.MainActivity;
import com.albenix.diandian_android.R;
import com.albenix.diandian_android.TestSupport;
import com.albenix.diandian_android.feature.location.LocationActivity;
import com.albenix.diandian_android.component.manager.LocationManager;
import com.albenix.diandian_android.component.entity.response.NearByPeople;
import com.albenix.diandian_android.component.model.Banner;
import com.albenix.diandian_android.component.model.Shop;
import com.albenix.diandian_android.feature.home.GoodsViewPager;
import com.albenix.diandian_android.feature.shop.EntranceOneActivity;
import com.albenix.diandian_android.feature.shop.GoodsKindActivity;
import com.albenix.diandian_android.feature.shop.SearchActivity;
import com.albenix.diandian_android.feature.shop.ShopActivity;
import com.albenix.diandian_android.views.HomeSearchActivity;
import com.albenix.diandian_android.views.HomeView;
import com.albenix.diandian_android.views.SearchUserActivity;
import com.albenix.gangwantechlibrary.component.AutoExpendGridView;
import com.albenix.gangwantechlibrary.component.NoScrollListView;
import com.google.gson.JsonElement;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

import static com.albenix.diandian_android.shop.ShopScreens.home;
import static com.albenix.diandian_android.shop.ShopScreens.row;
import static com.albenix.diandian_android.shop.ShopScreens.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * S1 the home tab, S2 an entrance page, S3 search keywords and history, S3b the search chooser.
 */
public class HomeTest extends TestSupport {

    @Test
    public void homeTabShowsHomeDataAndFollowsAPerson() {
        login(ShopScreens.PHONE, ShopScreens.PASSWORD);
        MainActivity main = home();

        AutoExpendGridView entrances = view(main, R.id.gridViewType);
        // The home data always brings eight entrance cells, and the group grid mirrors every entry
        // of the backend's "groups" array.
        assertEquals(8, entrances.getAdapter().getCount());
        AutoExpendGridView groups = view(main, R.id.gridViewCommodity);
        assertEquals(BackendServer.state().getAsJsonArray("groups").size(), groups.getAdapter().getCount());
        assertEquals(View.VISIBLE, view(main, R.id.linearLayoutShop).getVisibility());
        String firstShop = ((TextView) view(main, R.id.textViewFavorable1)).getText().toString();
        // Called only for its check: shopIdNamed throws AssertionError when no backend shop
        // carries the shown name.
        shopIdNamed(firstShop);

        NoScrollListView people = view(main, R.id.nslvNearByPeople);
        int before = people.getAdapter().getCount();
        // Stops at the first person whose follow button is visible; pos stays -1 if nobody can be
        // followed, which fails the next assertion.
        int pos = -1;
        for (int i = 0; i < before && pos < 0; i++) {
            if (row(people, i).findViewById(R.id.tvFocusOn).getVisibility() == View.VISIBLE) pos = i;
        }
        assertTrue("someone to follow", pos >= 0);
        // NearByPeople holds the user id as a string, so it is parsed to compare with the numeric
        // pairs in "follows".
        long target = Long.parseLong(((NearByPeople) people.getAdapter().getItem(pos)).getUserId());
        assertFalse(follows(ShopScreens.USER_ID, target));
        row(people, pos).findViewById(R.id.tvFocusOn).performClick();
        // settle lets the follow request and the list update finish before the count is read.
        settle();
        // A followed person leaves the list, so the count drops by exactly one.
        assertEquals(before - 1, people.getAdapter().getCount());
        assertTrue(follows(ShopScreens.USER_ID, target));

        tap(view(main, R.id.layoutShop1));
        Intent shop = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ShopActivity.class.getName(), shop.getComponent().getClassName());
        // The shop id travels as a string extra, so the backend's long id is converted before
        // comparing.
        assertEquals(String.valueOf(shopIdNamed(firstShop)), shop.getStringExtra("shopId"));

        tap(view(main, R.id.tvAddress));
        // The address screen is opened for a result, so its intent comes from the activity's
        // result queue, not the application's queue.
        Intent location = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(LocationActivity.class.getName(), location.getComponent().getClassName());
        // LocationActivity marks the address as changed and answers with it
        LocationManager.getInstance().setIsChangeAdd(true);
        // Delivers the result to MainActivity's onActivityResult with RESULT_OK and the new
        // address in the "address" extra.
        shadowOf(main).receiveResult(location, Activity.RESULT_OK, new Intent().putExtra("address", "王府井步行街"));
        settle();
        assertEquals("王府井步行街", ((TextView) view(main, R.id.tvAddress)).getText().toString());
        // After taking the answer the home tab clears the change flag on the shared
        // LocationManager singleton.
        assertFalse(LocationManager.getInstance().isChangeAdd());

        // pull to refresh loads the home data again over what is shown
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // onRefresh is called directly on every HomeView among the support fragments; this
            // stands in for the pull gesture.
            if (f instanceof HomeView) ((HomeView) f).onRefresh();
        }
        settle();
        // The counts and first shop are unchanged after the reload, so the refresh replaces the
        // entrances rather than appending a second set.
        assertEquals(8, entrances.getAdapter().getCount());
        assertEquals(firstShop, ((TextView) view(main, R.id.textViewFavorable1)).getText().toString());
    }

    /**
     * Each element of "follows" is a two-item array [follower, followed]; returns true on the
     * first match and false for an empty array.
     */
    private static boolean follows(long follower, long followed) {
        for (JsonElement f : BackendServer.state().getAsJsonArray("follows")) {
            if (f.getAsJsonArray().get(0).getAsLong() == follower && f.getAsJsonArray().get(1).getAsLong() == followed) return true;
        }
        return false;
    }

    /**
     * Returns the id of the first shop whose shopName equals name exactly; throws AssertionError
     * rather than returning a sentinel.
     */
    private static long shopIdNamed(String name) {
        for (JsonElement s : BackendServer.state().getAsJsonArray("shops")) {
            if (s.getAsJsonObject().get("shopName").getAsString().equals(name)) return s.getAsJsonObject().get("shopId").getAsLong();
        }
        throw new AssertionError("no shop named " + name);
    }

    @Test
    public void entranceCellOpensItsShopsBannersAndShop() {
        MainActivity main = home();
        // Cell 0 of the entrance grid is the food module, which opens EntranceOneActivity.
        ShopScreens.tapItem((AutoExpendGridView) view(main, R.id.gridViewType), 0);
        EntranceOneActivity entrance = follow(EntranceOneActivity.class);
        // This NoScrollListView is the app's own component class, not the library one imported
        // above, hence the full name.
        com.albenix.diandian_android.component.NoScrollListView shops = view(entrance, R.id.listView);
        // The adapter stays null until the entrance's shops arrive, so its presence signals that
        // loading is done.
        waitFor("entrance shops", () -> shops.getAdapter() != null);

        assertEquals("美食", entrance.getTitle().toString());
        assertEquals(3, shops.getAdapter().getCount());
        assertEquals(1, ((GridView) view(entrance, R.id.gridView)).getAdapter().getCount());
        // the entrance's banners: the first (seed: type 3, a shop) opens its shop
        ViewGroup banners = view(entrance, R.id.linearLayoutContent);
        assertEquals(1, banners.getChildCount());
        // The carousel's ViewPager sits three levels down: container child 0, then its child 0,
        // then that child's child 0.
        ViewPager pager = (ViewPager) ((ViewGroup) ((ViewGroup) banners.getChildAt(0)).getChildAt(0)).getChildAt(0);
        assertEquals(2, pager.getAdapter().getCount());
        // Tapping the first page launches ShopActivity with shopId "1", the shop that banner
        // points to.
        tap(pager.getChildAt(0));
        Intent bannerShop = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ShopActivity.class.getName(), bannerShop.getComponent().getClassName());
        assertEquals("1", bannerShop.getStringExtra("shopId"));

        // The item is read before the tap, so the started intent can be matched against its own
        // shop id.
        Shop second = (Shop) shops.getAdapter().getItem(1);
        ShopScreens.tapItem(shops, 1);
        Intent shop = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ShopActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals(String.valueOf(second.getShopId()), shop.getStringExtra("shopId"));
    }

    @Test
    public void searchOffersKeywordsKeepsHistoryAndOpensResults() {
        MainActivity main = home();
        tap(view(main, R.id.goto_search));
        SearchActivity search = follow(SearchActivity.class);
        GridView keywords = view(search, R.id.gridView);
        waitFor("keywords", () -> keywords.getAdapter() != null);
        // Six hot keywords load asynchronously into the grid.
        assertEquals(6, keywords.getAdapter().getCount());

        type((EditText) view(search, R.id.autoCompleteTextView), "热干面");
        tap(view(search, R.id.shop_search_btn));
        Intent results = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GoodsKindActivity.class.getName(), results.getComponent().getClassName());
        // The typed keyword is handed on in the "key" extra of the GoodsKindActivity intent.
        assertEquals("热干面", results.getStringExtra("key"));
        // back from the results, a second search in the same screen
        type((EditText) view(search, R.id.autoCompleteTextView), "奶茶");
        tap(view(search, R.id.shop_search_btn));
        assertEquals("奶茶", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("key"));
        // History lives in the "user" preferences under SearchActivity.HIS as one comma-joined
        // string, oldest first.
        assertEquals("热干面,奶茶", RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE)
                .getString(SearchActivity.HIS, ""));

        SearchActivity again = start(SearchActivity.class);
        ListView history = view(again, R.id.historyList);
        // A fresh SearchActivity reads that string back and lists it newest first, so "奶茶" is at
        // position 0.
        assertEquals(2, history.getAdapter().getCount());
        assertEquals("奶茶", history.getAdapter().getItem(0));
        ShopScreens.tapItem(history, 1);
        // Row 1 is the older entry; tapping it starts the same search again with that keyword.
        assertEquals("热干面", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("key"));

        GridView hot = view(again, R.id.gridView);
        waitFor("keywords", () -> hot.getAdapter() != null);
        ShopScreens.tapItem(hot, 0);
        // The first hot keyword starts a results search with its own text as the key.
        assertEquals("热干面", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("key"));
    }

    @Test
    public void searchChooserOpensGoodsOrFriendSearch() {
        HomeSearchActivity chooser = start(HomeSearchActivity.class);
        tap(view(chooser, R.id.imageViewGoods));
        assertEquals(SearchActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // Choosing goods also finishes the chooser; the friend branch below checks only the
        // activity it starts.
        assertTrue(chooser.isFinishing());

        HomeSearchActivity again = start(HomeSearchActivity.class);
        tap(view(again, R.id.imageViewFriend));
        assertEquals(SearchUserActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void entranceBannersShownAgainReplaceTheCarouselWhichStopsWithItsScreen() {
        // A bare Activity hosts the GoodsViewPager, so its lifecycle can be driven through the
        // controller.
        org.robolectric.android.controller.ActivityController<Activity> screen = org.robolectric.Robolectric.buildActivity(Activity.class).setup();
        GoodsViewPager banners = new GoodsViewPager(screen.get());
        screen.get().setContentView(banners);
        java.util.List<Banner> list = java.util.Arrays.asList(new com.google.gson.Gson().fromJson(
                "[{\"id\":1,\"type\":3,\"image\":\"img/banner-food.png\"},{\"id\":11,\"type\":1,\"image\":\"img/banner-food2.png\"}]", Banner[].class));
        // java.util.Timer threads are named "Timer-" by default; the snapshot taken before
        // initData lets the later difference keep only the timers the carousel starts.
        java.util.Set<Thread> before = ShopScreens.liveThreads(t -> t.getName().startsWith("Timer-"));
        banners.initData(list);
        // The second initData with the same banners must replace the first content rather than add
        // to it, which the child count of 1 checks.
        banners.initData(list);
        settle();
        assertEquals(1, ((ViewGroup) banners.getChildAt(0)).getChildCount());

        java.util.Set<Thread> timers = ShopScreens.liveThreads(t -> t.getName().startsWith("Timer-"));
        timers.removeAll(before);
        assertFalse(timers.isEmpty());
        // Pausing, stopping and destroying the host must end every timer thread the carousel
        // started.
        screen.pause().stop().destroy();
        waitFor("the carousel's timer to stop", () -> timers.stream().noneMatch(Thread::isAlive));
    }
}
