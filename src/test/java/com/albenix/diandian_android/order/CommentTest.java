/*
 * Drives the order comment flow under Robolectric against BackendServer, checking both the toasts
 * and the goodsComments entries the server stores. The path runs from the fourth order row into
 * OrderCommentActivity, then from a goods row into IssueCommentActivity. The list screen must be
 * paused while the comment screen is open. So the tests keep its ActivityController, hand the
 * comment screen's result back with giveBack, and resume it before reading the row buttons again.
 */
package com.albenix.diandian_android.order;

import android.view.View;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.albenix.diandian_android.R;
import com.albenix.diandian_android.TestSupport;
import com.albenix.diandian_android.feature.order.IssueCommentActivity;
import com.albenix.diandian_android.feature.order.OrderCommentActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import backend.BackendServer;

import static com.albenix.diandian_android.order.OrderSteps.followControlled;
import static com.albenix.diandian_android.order.OrderSteps.giveBack;
import static com.albenix.diandian_android.order.OrderSteps.root;
import static com.albenix.diandian_android.order.OrderSteps.row;
import static com.albenix.diandian_android.order.OrderSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * O8: commenting on a goods of the finished order 4, from the order tab's 待评价.
 */
public class CommentTest extends TestSupport {

    /**
     * Scans the server's goodsComments array and returns the first entry matching both the order
     * and the goods, or null while none is stored yet. Entries without an orderId key are skipped
     * instead of failing on the missing field.
     */
    private static JsonObject commentOf(long orderId, long goodsId) {
        for (JsonElement e : BackendServer.state().getAsJsonArray("goodsComments")) {
            JsonObject c = e.getAsJsonObject();
            if (c.has("orderId") && c.get("orderId").getAsLong() == orderId && c.get("goodsId").getAsLong() == goodsId) {
                return c;
            }
        }
        return null;
    }

    @Test
    public void commentOnAGoodsOfTheOrder() {
        login("13800000001", "123456");
        // Six orders are expected for this account; row 3 is the finished order 4, and its action
        // button opens the comment screen.
        ListView orders = OrderListTest.orderTab(6);
        tap(row(orders, 3).findViewById(R.id.order_pay_bt));
        ActivityController<OrderCommentActivity> screen = followControlled(OrderCommentActivity.class);
        OrderCommentActivity comments = screen.get();
        ListView goods = (ListView) comments.findViewById(R.id.listView);
        // Order 4 holds two goods, so the comment list must show exactly two rows before any
        // comment is made.
        assertEquals(2, goods.getAdapter().getCount());
        assertEquals("黑森林蛋糕", text(row(goods, 0), R.id.goods_name));

        tap(row(goods, 0).findViewById(R.id.comment_btn));
        // Pausing mirrors the system leaving the list screen for the comment screen; the row
        // checks at the end come only after it is resumed.
        screen.pause();
        IssueCommentActivity issue = follow(IssueCommentActivity.class);
        View top = root(issue);
        assertEquals("黑森林蛋糕", text(top, R.id.goods_name));

        // an empty comment is not sent
        tap(top.findViewById(R.id.top_right));
        assertEquals("亲，你还没有评论哦", latestToast());
        assertFalse(issue.isFinishing());

        ((RatingBar) top.findViewById(R.id.ratingBar)).setRating(4);
        type((TextView) top.findViewById(R.id.comment_edit), "蛋糕很新鲜");
        tap(top.findViewById(R.id.top_right));
        // Sending is asynchronous, so the server state is polled until a comment for order 4 and
        // goods 18 exists; then the typed text and the rating 4 must be stored as given.
        waitFor("the comment", () -> commentOf(4, 18) != null);
        assertEquals("蛋糕很新鲜", commentOf(4, 18).get("content").getAsString());
        assertEquals(4, commentOf(4, 18).get("commentScore").getAsInt());
        // The screen finishes only after the server answers; waiting first keeps giveBack from
        // handing over a result code that is not set yet.
        waitFor("back to the goods", issue::isFinishing);

        // Delivers the comment screen's result code and intent to the list screen; after resume
        // and settle, the first row reads 已评论 while the untouched second row still reads 去评论.
        giveBack(issue, comments);
        screen.resume();
        settle();
        assertEquals("已评论", text(row(goods, 0), R.id.comment_btn));
        assertEquals("去评论", text(row(goods, 1), R.id.comment_btn));
    }

    @Test
    public void aCommentWithoutItsGoodsIsNotSent() {
        login("13800000001", "123456");
        // Started directly with no intent extras, so the screen has no goods for the comment;
        // sending must fail with a toast and leave the screen open.
        IssueCommentActivity issue = start(IssueCommentActivity.class);
        type((TextView) issue.findViewById(R.id.comment_edit), "蛋糕很新鲜");
        tap(root(issue).findViewById(R.id.top_right));
        assertEquals("发表评论失败", latestToast());
        assertFalse(issue.isFinishing());
    }

    /** 去评论 on a row, a comment, 发布, and back to the goods. */
    private static void comment(ActivityController<OrderCommentActivity> screen, ListView goods, int position) {
        tap(row(goods, position).findViewById(R.id.comment_btn));
        screen.pause();
        IssueCommentActivity issue = follow(IssueCommentActivity.class);
        type((TextView) issue.findViewById(R.id.comment_edit), "好吃");
        tap(root(issue).findViewById(R.id.top_right));
        waitFor("back to the goods", issue::isFinishing);
        // screen.get() is the list activity that started the comment screen, so it is the one that
        // receives the result.
        giveBack(issue, screen.get());
        screen.resume();
        settle();
    }

    @Test
    public void commentOnBothGoodsOfTheOrder() {
        login("13800000001", "123456");
        // Same path as commentOnAGoodsOfTheOrder: row 3 of the six orders opens the goods of order
        // 4.
        tap(row(OrderListTest.orderTab(6), 3).findViewById(R.id.order_pay_bt));
        ActivityController<OrderCommentActivity> screen = followControlled(OrderCommentActivity.class);
        ListView goods = (ListView) screen.get().findViewById(R.id.listView);
        comment(screen, goods, 0);
        // the row of the commented goods, scrolled away and reused for the other one
        assertEquals("去评论", text(goods.getAdapter().getView(1, row(goods, 0), goods), R.id.comment_btn));

        // After the second round, both rows must read 已评论, so the first row's state survives
        // another pause, result and resume.
        comment(screen, goods, 1);
        assertEquals("已评论", text(row(goods, 0), R.id.comment_btn));
        assertEquals("已评论", text(row(goods, 1), R.id.comment_btn));
    }
}
