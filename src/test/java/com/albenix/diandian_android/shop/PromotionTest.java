/*
 * Tests the second-kill list and goods page, coupon claiming, the advertisement page, and the
 * countdowns of SaleView and SecKillViewPager. Screen tests log in when needed, start an activity
 * and wait for its asynchronous load. They then compare the screen with BackendServer.state() or
 * with ShopScreens.cartQuantity. View tests host a custom view in a bare Activity and compare
 * ShopScreens.liveThreads snapshots taken before and after. This isolates the threads the view
 * starts and checks that they end when the screen or view goes away. twoGoods builds a fresh
 * two-item fixture for each view test that uses it.
 */
package com.albenix.diandian_android.shop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.albenix.diandian_android.R;
import com.albenix.diandian_android.TestSupport;
import com.albenix.diandian_android.component.model.Coupon;
import com.albenix.diandian_android.component.model.Goods;
import com.albenix.diandian_android.feature.home.AdvWebViewActivity;
import com.albenix.diandian_android.feature.home.GetCouponActivity;
import com.albenix.diandian_android.feature.home.SaleView;
import com.albenix.diandian_android.feature.home.SecKillGoodsActivity;
import com.albenix.diandian_android.feature.home.SecKillViewPager;
import com.albenix.diandian_android.feature.home.SecondKillActivity;
import com.albenix.diandian_android.feature.usermanger.CartActivity;
import com.google.gson.JsonElement;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import backend.BackendServer;

import static com.albenix.diandian_android.shop.ShopScreens.USER_ID;
import static com.albenix.diandian_android.shop.ShopScreens.cartQuantity;
import static com.albenix.diandian_android.shop.ShopScreens.row;
import static com.albenix.diandian_android.shop.ShopScreens.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * S9 the second-kill list with its countdown and a second-kill goods bought, S10 claiming a
 * coupon, S11 the advertisement page. Nothing in the app leads to these screens (SecKillViewPager
 * has no place, and the seed's entrance banners open shops and categories), so they are started as
 * the host starts an activity.
 */
public class PromotionTest extends TestSupport {

    @Test
    public void secondKillCountsDownAndItsGoodsGoesToTheCart() {
        login(ShopScreens.PHONE, ShopScreens.PASSWORD);
        ShopScreens.locate();
        SecondKillActivity list = start(SecondKillActivity.class);
        ListView goods = view(list, R.id.listView);
        waitFor("seckill goods", () -> goods.getAdapter().getCount() > 0);
        // The list must show every entry of the backend's "seckill" array.
        assertEquals(BackendServer.state().getAsJsonArray("seckill").size(), goods.getAdapter().getCount());
        TextView hh = view(list, R.id.sale_time_hh);
        // The hour field reads "00" until the countdown thread first writes it.
        waitFor("the countdown", () -> !"00".equals(hh.getText().toString()));
        // Expected hours are seckillHours minus one with a leading "0", so a seckillHours of 3
        // shows "02"; this form only fits a single-digit result.
        assertEquals("0" + (BackendServer.state().get("seckillHours").getAsInt() - 1), hh.getText().toString());

        Goods first = (Goods) goods.getAdapter().getItem(0);
        tap(row(goods, 0).findViewById(R.id.commit_btn));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The list passes the remaining sale time in the int extra "time", and it must be positive
        // for the goods page to sell.
        assertTrue(next.getIntExtra("time", 0) > 0);
        // Robolectric does not launch the queued intent itself, so the goods page is started from
        // it by hand.
        SecKillGoodsActivity page = start(SecKillGoodsActivity.class, next);
        waitFor("seckill goods page", () -> first.getGoodsName().equals(((TextView) view(page, R.id.goods_name)).getText().toString()));
        // The page shows the sale price as "￥" followed by the goods' salePrice string.
        assertEquals("￥" + first.getSalePrice(), ((TextView) view(page, R.id.sale_price)).getText().toString());

        long before = cartQuantity(USER_ID, first.getGoodsId());
        tap(view(page, R.id.commit_btn));
        // Buying adds exactly one of that goods to the user's cart in the backend.
        waitFor("the cart", () -> cartQuantity(USER_ID, first.getGoodsId()) == before + 1);
        settle();
        // After the add succeeds the page moves on to CartActivity.
        assertEquals(CartActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void claimingACouponMarksItClaimed() {
        login(ShopScreens.PHONE, ShopScreens.PASSWORD);
        GetCouponActivity coupons = start(GetCouponActivity.class);
        ListView list = view(coupons, R.id.listView);
        waitFor("coupons", () -> list.getAdapter().getCount() > 0);
        int pos = -1;
        // Picks the first coupon not yet claimed; pos stays -1 if every coupon is claimed.
        for (int i = 0; i < list.getAdapter().getCount() && pos < 0; i++) {
            if (!((Coupon) list.getAdapter().getItem(i)).getIsPick()) pos = i;
        }
        assertTrue("a coupon to claim", pos >= 0);
        // A final copy of pos, because the waitFor lambda below cannot capture the changing pos.
        final int claimed = pos;
        long couponId = ((Coupon) list.getAdapter().getItem(pos)).getCouponId();
        Button get = (Button) row(list, pos).findViewById(R.id.get_btn);
        assertEquals("领取", get.getText().toString());
        tap(get);
        // Claiming reloads the list, so the test waits until the item at that position reports
        // itself as picked.
        waitFor("the list again", () -> ((Coupon) list.getAdapter().getItem(claimed)).getIsPick());

        assertEquals("已领取", ((Button) row(list, claimed).findViewById(R.id.get_btn)).getText().toString());
        boolean owned = false;
        // Scans every "userCoupons" entry and uses |= so a single match for this user and coupon
        // is enough.
        for (JsonElement c : BackendServer.state().getAsJsonArray("userCoupons")) {
            owned |= c.getAsJsonObject().get("userId").getAsLong() == USER_ID
                    && c.getAsJsonObject().get("couponId").getAsLong() == couponId;
        }
        assertTrue(owned);
    }

    @Test
    public void advertisementPageShowsTheAd() {
        AdvWebViewActivity ad = start(AdvWebViewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AdvWebViewActivity.class).putExtra("bannerId", "1"));
        // The title arrives with the loaded ad, so it is polled rather than read at once.
        waitFor("the ad", () -> "点点优选上线啦".equals(String.valueOf(ad.getTitle())));
        WebView web = (WebView) ad.findViewById(R.id.webView);
        // The page body is loaded through loadDataWithBaseURL, so its HTML is read from the
        // WebView shadow's last load.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("身边好店"));
        assertFalse(ad.isFinishing());
        assertEquals(View.VISIBLE, web.getVisibility());
    }

    @Test
    public void aRecycledClaimedRowShowsAnUnclaimedCouponAsClaimable() {
        login(ShopScreens.PHONE, ShopScreens.PASSWORD);
        GetCouponActivity coupons = start(GetCouponActivity.class);
        ListView list = view(coupons, R.id.listView);
        waitFor("coupons", () -> list.getAdapter().getCount() > 0);
        int picked = -1, open = -1;
        // The loop keeps overwriting, so picked and open end up as the last claimed and the last
        // unclaimed index.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((Coupon) list.getAdapter().getItem(i)).getIsPick()) picked = i; else open = i;
        }
        assertTrue("a claimed and an open coupon", picked >= 0 && open >= 0);
        View fresh = row(list, open);
        // the list scrolls: the claimed coupon's row is drawn again for the open one
        View recycled = list.getAdapter().getView(open, row(list, picked), list);
        assertEquals("领取", ((Button) recycled.findViewById(R.id.get_btn)).getText().toString());
        Drawable claimable = fresh.findViewById(R.id.get_btn).getBackground(), shown = recycled.findViewById(R.id.get_btn).getBackground();
        // The recycled button must carry a ColorDrawable whose color matches the freshly built
        // unclaimed button's background.
        assertTrue("not the claimed gray: " + shown, shown instanceof ColorDrawable
                && ((ColorDrawable) shown).getColor() == ((ColorDrawable) claimable).getColor());
    }

    @Test
    public void leavingTheSecondKillListStopsItsCountdown() {
        ShopScreens.locate();
        // Only threads whose class is declared inside SecondKillActivity are counted, so threads
        // started elsewhere do not affect the check.
        java.util.Set<Thread> before = ShopScreens.liveThreads(t -> t.getClass().getEnclosingClass() == SecondKillActivity.class);
        // The controller is kept so the list screen can later be paused, stopped and destroyed.
        ActivityController<SecondKillActivity> list = Robolectric.buildActivity(SecondKillActivity.class).setup();
        TextView hh = view(list.get(), R.id.sale_time_hh);
        waitFor("the countdown", () -> !"00".equals(hh.getText().toString()));
        java.util.Set<Thread> countdown = ShopScreens.liveThreads(t -> t.getClass().getEnclosingClass() == SecondKillActivity.class);
        countdown.removeAll(before);
        // Exactly one countdown thread is started for the list.
        assertEquals(1, countdown.size());
        list.pause().stop().destroy();
        waitFor("the countdown to stop", () -> countdown.stream().noneMatch(Thread::isAlive));
    }

    private static List<Goods> twoGoods() {
        // Ids 3 and 7 with prices given as strings; each call parses the JSON again, so callers
        // never share goods objects.
        return java.util.Arrays.asList(new com.google.gson.Gson().fromJson("[{\"goodsId\":3,\"goodsName\":\"三鲜豆皮\",\"price\":\"8\",\"salePrice\":\"1.9\"},"
                + "{\"goodsId\":7,\"goodsName\":\"海南香蕉\",\"price\":\"12\",\"salePrice\":\"4.9\"}]", Goods[].class));
    }

    @Test
    public void aSaleShownAgainCountsOnlyItsNewTime() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        SaleView sale = new SaleView(screen);
        screen.setContentView(sale);
        // a sale about to end, then the same view shown again for a sale with a minute left
        sale.updateView(sale, twoGoods().get(0), 1500);
        sale.updateView(sale, twoGoods().get(0), 60000);
        waitFor("the new countdown", () -> "01".equals(((TextView) sale.findViewById(R.id.sale_time_mm)).getText().toString()));
        // settle gives the first 1.5 s countdown time to run out; the view must still be visible
        // afterwards.
        settle();
        assertEquals(View.VISIBLE, sale.getVisibility());
    }

    @Test
    public void secondKillPagesShownAgainReplaceTheOldAndStopWithTheView() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        SecKillViewPager pager = new SecKillViewPager(screen);
        screen.setContentView(pager);
        java.util.Set<Thread> before = ShopScreens.liveThreads(t -> t.getName().startsWith("Timer-"));
        pager.updateView(twoGoods(), 1500);
        pager.updateView(twoGoods(), 60000);
        ViewPager pages = view(screen, R.id.jazzViewPager);
        // Calling updateView a second time with two goods still leaves two pages, so the old pages
        // were replaced.
        assertEquals(2, pages.getAdapter().getCount());
        waitFor("the new countdown", () -> "01".equals(((TextView) pages.getChildAt(0).findViewById(R.id.sale_time_mm)).getText().toString()));
        settle();
        // the old pages' countdown (1.5 s) would have hidden the pager
        assertEquals(View.VISIBLE, pager.getVisibility());

        java.util.Set<Thread> timers = ShopScreens.liveThreads(t -> t.getName().startsWith("Timer-"));
        timers.removeAll(before);
        assertFalse(timers.isEmpty());
        // Swapping the content view detaches the pager, which must stop every Timer thread it
        // started.
        screen.setContentView(new View(screen));
        waitFor("the paging timer to stop", () -> timers.stream().noneMatch(Thread::isAlive));
    }
}
