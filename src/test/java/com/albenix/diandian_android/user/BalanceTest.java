/*
 * Drives the withdrawal screen and its history screen against the test backend by typing into
 * fields and tapping buttons through the UserScreens helpers. Each test checks what the screen
 * shows, through toasts, visibility and enabled state. It also checks what the backend stored,
 * through row: a refused withdrawal must leave the balance unchanged, and an accepted one must
 * give a new balance and a new withdrawal row.
 */
package com.albenix.diandian_android.user;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.albenix.diandian_android.R;
import com.albenix.diandian_android.TestSupport;
import com.albenix.diandian_android.component.PullListView;
import com.albenix.diandian_android.feature.usermanger.DrawalHistoryActivity;
import com.albenix.diandian_android.feature.usermanger.WithdrawalsActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static com.albenix.diandian_android.user.UserScreens.PASSWORD;
import static com.albenix.diandian_android.user.UserScreens.PHONE;
import static com.albenix.diandian_android.user.UserScreens.row;
import static com.albenix.diandian_android.user.UserScreens.tap;
import static com.albenix.diandian_android.user.UserScreens.text;
import static com.albenix.diandian_android.user.UserScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * U15 balance and withdraw, U16 the withdrawal history in pages, and the withdraw checks.
 */
public class BalanceTest extends TestSupport {

    @Test
    public void withdrawFromTheBalance() {
        login(PHONE, PASSWORD);
        WithdrawalsActivity screen = UserScreens.openFromUserTab(R.id.withdrawals, WithdrawalsActivity.class);
        // The logged-in user starts with 86.5, and the screen shows a minimum of 10; the other
        // tests on this user rely on the same starting balance.
        assertEquals("86.5元", text(screen, R.id.drawal_balance));
        assertTrue(text(screen, R.id.tixian_minQuota).startsWith("(最低提现金额10"));

        type(screen, R.id.drawal_name, "小明");
        type(screen, R.id.drawal_account, "xiaoming@example.com");
        type(screen, R.id.drawal_price, "20");
        tap(screen, R.id.tixian);
        assertEquals("提现申请已提交", latestToast());
        assertTrue(screen.isFinishing());
        // 86.5 minus the 20 typed above gives 66.5; the delta of 0.001 absorbs floating-point
        // error in the stored amount.
        assertEquals(66.5, row("users", "userId", 1).get("balance").getAsDouble(), 0.001);
        // The new withdrawal is expected as row 13 of drawals, carrying the account exactly as
        // typed.
        assertEquals("xiaoming@example.com", row("drawals", "drawalId", 13).get("account").getAsString());
    }

    @Test
    public void withdrawChecksAndARefusal() {
        login(PHONE, PASSWORD);
        WithdrawalsActivity screen = start(WithdrawalsActivity.class);
        // Each tap fills one more field, so the refusals come in the screen's order: name,
        // account, amount, then the balance check.
        tap(screen, R.id.tixian);
        assertEquals("户名不能为空", latestToast());
        type(screen, R.id.drawal_name, "小明");
        tap(screen, R.id.tixian);
        assertEquals("账户不能为空", latestToast());
        type(screen, R.id.drawal_account, "xiaoming@example.com");
        tap(screen, R.id.tixian);
        assertEquals("提现金额不能为空", latestToast());
        // 100 is more than the 86.5 balance, so the request is refused, the screen stays open and
        // the balance is untouched.
        type(screen, R.id.drawal_price, "100");
        tap(screen, R.id.tixian);
        assertEquals("余额不足", latestToast());
        assertFalse(screen.isFinishing());
        assertEquals(86.5, row("users", "userId", 1).get("balance").getAsDouble(), 0.001);
    }

    @Test
    public void belowTheMinimumWithdrawingIsOff() {
        // This account holds 0, under the minimum of 10, so the button starts disabled and the
        // minimum hint is hidden.
        login("13800000005", PASSWORD);
        WithdrawalsActivity screen = start(WithdrawalsActivity.class);
        assertEquals("0元", text(screen, R.id.drawal_balance));
        assertFalse(screen.findViewById(R.id.tixian).isEnabled());
        assertEquals(View.GONE, screen.findViewById(R.id.tixian_minQuota).getVisibility());
        assertTrue(text(screen, R.id.tixian_text).startsWith("余额不足"));
    }

    @Test
    public void historyInPages() {
        login(PHONE, PASSWORD);
        WithdrawalsActivity screen = start(WithdrawalsActivity.class);
        tap(screen, R.id.top_right);
        DrawalHistoryActivity history = follow(DrawalHistoryActivity.class);
        assertFalse(ShadowToast.showedToast("正在刷新请稍后"));
        RecyclerView list = ((PullListView) history.findViewById(R.id.pullListView)).getViewList();
        assertEquals(10, list.getAdapter().getItemCount());

        // Position 9 is the last of the 10 first-page items; the loop advances the main looper 20
        // times by 100 ms, two seconds in all, so the scroll and the load it triggers can run
        // before waiting for the 2 extra items that make 12.
        list.smoothScrollToPosition(9);
        for (int i = 0; i < 20; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        waitFor("second page", () -> list.getAdapter().getItemCount() == 12);
    }

    @Test
    public void aLoneDecimalPointIsRefusedAndTheFormStaysUsable() {
        login(PHONE, PASSWORD);
        WithdrawalsActivity screen = start(WithdrawalsActivity.class);
        type(screen, R.id.drawal_name, "小明");
        type(screen, R.id.drawal_account, "xiaoming@example.com");
        // A lone "." must be refused as a bad amount format, and the same form must still accept
        // 20 afterwards.
        type(screen, R.id.drawal_price, ".");
        tap(screen, R.id.tixian);
        assertEquals("提现金额格式不正确", latestToast());
        type(screen, R.id.drawal_price, "20");
        tap(screen, R.id.tixian);
        assertEquals("提现申请已提交", latestToast());
    }
}
