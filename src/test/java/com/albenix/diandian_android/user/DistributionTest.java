/*
 * Tests coupons, distribution friends, the recommend page, sharing and adding a referral user by
 * code, all against the test backend. Screens are opened from the user tab or started directly and
 * checked through their views. Shares are checked through the last entry recorded in
 * ShareSDK.SHARED, and stored effects through row. The add-by-code test first creates a fresh
 * account over HTTP with register, which chains the captcha, SMS code and account creation through
 * call against the server_ip resource.
 */
package com.albenix.diandian_android.user;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.albenix.diandian_android.MainActivity;
import com.albenix.diandian_android.R;
import com.albenix.diandian_android.TestSupport;
import com.albenix.diandian_android.component.AutoExpendEasyJazzyViewPager;
import com.albenix.diandian_android.feature.usermanger.AddDistribUserActivity;
import com.albenix.diandian_android.feature.usermanger.DistribUserActivity;
import com.albenix.diandian_android.feature.usermanger.DistributionActivity;
import com.albenix.diandian_android.feature.usermanger.MyCouponActivity;
import com.albenix.diandian_android.feature.usermanger.RecommendActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import backend.BackendServer;
import cn.sharesdk.framework.ShareSDK;

import static com.albenix.diandian_android.user.UserScreens.PASSWORD;
import static com.albenix.diandian_android.user.UserScreens.PHONE;
import static com.albenix.diandian_android.user.UserScreens.menu;
import static com.albenix.diandian_android.user.UserScreens.row;
import static com.albenix.diandian_android.user.UserScreens.tap;
import static com.albenix.diandian_android.user.UserScreens.text;
import static com.albenix.diandian_android.user.UserScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * U10 my coupons, U11 distribution friends, U12 the recommend page with share, U13 sharing the
 * app from the user tab, U14 adding a distribution user by code.
 */
public class DistributionTest extends TestSupport {

    @Test
    public void myCoupons() {
        login(PHONE, PASSWORD);
        MyCouponActivity coupons = UserScreens.openFromUserTab(R.id.main_user_youhui, MyCouponActivity.class);
        ListView list = (ListView) coupons.findViewById(R.id.listView);
        // This user has 3 coupons; the first row is built straight from the adapter with getView,
        // so its texts are checked without a layout pass.
        assertEquals(3, list.getAdapter().getCount());
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("￥3.0", ((TextView) first.findViewById(R.id.coupon_value)).getText().toString());
        assertEquals("立减劵", ((TextView) first.findViewById(R.id.coupon_type)).getText().toString());
        assertEquals(View.GONE, first.findViewById(R.id.coupon_rule_lay).getVisibility());
        assertEquals(View.GONE, coupons.findViewById(R.id.nullDataTextView).getVisibility());

        // a user who holds no coupons gets the empty text and the server's word
        login("13800000006", PASSWORD);
        MyCouponActivity none = UserScreens.openFromUserTab(R.id.main_user_youhui, MyCouponActivity.class);
        assertEquals(View.VISIBLE, none.findViewById(R.id.nullDataTextView).getVisibility());
        assertEquals("暂无优惠券", latestToast());
    }

    @Test
    public void distributionFriendsByClass() {
        login(PHONE, PASSWORD);
        DistributionActivity screen = UserScreens.openFromUserTab(R.id.fenxiao, DistributionActivity.class);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.super_user).getVisibility());
        assertEquals("阿杰", text(screen, R.id.user_phone));

        // There are two pages, one per friend class, each listing 2 friends. The pager must have
        // measured a nonzero height, and the first page must actually lay out both rows, not only
        // report them in its adapter.
        AutoExpendEasyJazzyViewPager pager = (AutoExpendEasyJazzyViewPager) screen.findViewById(R.id.viewPager);
        assertEquals(2, pager.getAdapter().getCount());
        RecyclerView firstClass = (RecyclerView) pager.getChildAt(0).findViewById(R.id.listView);
        RecyclerView secondClass = (RecyclerView) pager.getChildAt(1).findViewById(R.id.listView);
        assertEquals(2, firstClass.getAdapter().getItemCount());
        assertEquals(2, secondClass.getAdapter().getItemCount());
        assertTrue(pager.getHeight() > 0);
        assertEquals(2, firstClass.getChildCount());

        // The second radio button switches the pager to page 1.
        tap(screen, R.id.radioButtonComment);
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void recommendPageAndShare() {
        login(PHONE, PASSWORD);
        RecommendActivity page = UserScreens.openFromUserTab(R.id.main_user_tuijian, RecommendActivity.class);
        String url = shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl();
        // The page loads the recommend URL ending in the user code 100001, and the same URL and
        // code must reach the share.
        assertTrue(url, url.endsWith("distrib/recommend/100001"));

        menu(page, R.id.action_share);
        // Item 0 of the share dialog is picked here and item 1 in the user tab test; the last
        // entry of ShareSDK.SHARED is the share just made.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ShareSDK.Shared shared = ShareSDK.SHARED.get(ShareSDK.SHARED.size() - 1);
        assertEquals(url, shared.url);
        assertTrue(shared.text, shared.text.contains("推荐码:100001"));
    }

    @Test
    public void shareTheAppFromTheUserTab() {
        login(PHONE, PASSWORD);
        MainActivity main = UserScreens.userTab();
        tap(main, R.id.main_user_share);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ShareSDK.Shared shared = ShareSDK.SHARED.get(ShareSDK.SHARED.size() - 1);
        assertEquals("点点：加好友赚3%的现金红包", shared.title);
        // The expected URL is the server_ip resource with the path appended directly, so the
        // resource must end where a path can follow.
        assertEquals(server() + "distrib/recommend/100001", shared.url);
    }

    @Test
    public void addADistributionUserByCode() throws Exception {
        // The account is registered before logging in as PHONE, so the logged-in user, id 1, is
        // the one that becomes its referrer.
        String code = register("13900000021");
        login(PHONE, PASSWORD);
        AddDistribUserActivity add = start(AddDistribUserActivity.class);
        type(add, R.id.user_code, code);
        // top_right looks up the code and hands over to DistribUserActivity, where login_button
        // confirms the add.
        tap(add, R.id.top_right);
        assertTrue(add.isFinishing());

        DistribUserActivity found = follow(DistribUserActivity.class);
        assertEquals(code, text(found, R.id.user_code));
        tap(found, R.id.login_button);
        assertEquals("添加成功", latestToast());
        assertTrue(found.isFinishing());
        // The new account's referrerId becomes 1, the id of the logged-in user.
        assertEquals(1, row("users", "mobile", "13900000021").get("referrerId").getAsInt());
    }

    @Test
    public void addUserChecksAndARefusal() {
        login(PHONE, PASSWORD);
        AddDistribUserActivity add = start(AddDistribUserActivity.class);
        tap(add, R.id.top_right);
        assertEquals("用户号不能为空", latestToast());
        // This code is refused as the logged-in user's own superior, and user 4's referrerId must
        // stay 0.
        type(add, R.id.user_code, "100004");
        tap(add, R.id.top_right);
        DistribUserActivity found = follow(DistribUserActivity.class);
        tap(found, R.id.login_button);
        assertEquals("不能添加自己的上级", latestToast());
        assertEquals(0, row("users", "userId", 4).get("referrerId").getAsInt());
    }

    /** A new account made through the backend's own register steps; returns its user code. */
    private static String register(String phone) throws Exception {
        // The three calls must run in this order: user/code makes the captcha the SMS request
        // needs, and the SMS request makes the code that user/new checks. The phone is spliced
        // into the JSON unescaped, which holds for digit-only numbers.
        call("user/code", null);
        call("user/sms/" + phone + "/codes/" + BackendServer.lastCaptchaCode(), null);
        call("user/new", "{\"userName\":\"" + phone + "\",\"password\":\"abc123\",\"smsCode\":\""
                + BackendServer.lastSmsCode(phone) + "\"}");
        return row("users", "mobile", phone).get("userCode").getAsString();
    }

    private static String server() {
        // Base URL both for call and for the share URL expected in shareTheAppFromTheUserTab.
        return RuntimeEnvironment.getApplication().getString(R.string.server_ip);
    }

    /**
     * Sends a GET when json is null, otherwise a POST with json as a UTF-8 body, and returns the
     * whole response body as one string.
     */
    private static String call(String path, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server() + path).openConnection();
        if (json != null) {
            // With output enabled, HttpURLConnection sends the request as a POST rather than a
            // GET.
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream o = c.getOutputStream()) {
                o.write(json.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (Scanner s = new Scanner(c.getInputStream(), "UTF-8")) {
            // The \A delimiter matches only at the start of input, so next returns the entire
            // body. An empty body makes next throw, and an error status makes getInputStream
            // throw; either way the test fails.
            return s.useDelimiter("\\A").next();
        }
    }

    @Test
    public void ownAvatarIsShownInItsOwnView() {
        login(PHONE, PASSWORD);
        DistributionActivity screen = start(DistributionActivity.class);
        // The avatar arrives asynchronously, so the test waits until user_image holds a drawable.
        waitFor("own avatar", () -> ((android.widget.ImageView) screen.findViewById(R.id.user_image)).getDrawable() != null);
    }
}
