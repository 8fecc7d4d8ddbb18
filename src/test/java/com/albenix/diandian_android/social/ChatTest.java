/*
 * Tests chat through RongIM and the app's screens, switching the signed-in user with loginAs
 * between steps so one test plays both sides. One test sends a private message and checks the
 * receiver's unread badge and the group chat menu. Another confirms an order's receipt, waits for
 * backend rebates, then checks the red packet messages and their opening by a receiver. The last
 * sends two red packets and checks that each receiver is offered their own claim. Messages are
 * read back with getConversationMessages, keyed by conversation type and target id.
 */
package com.albenix.diandian_android.social;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.albenix.diandian_android.MainActivity;
import com.albenix.diandian_android.R;
import com.albenix.diandian_android.TestSupport;
import com.albenix.diandian_android.component.model.Order;
import com.albenix.diandian_android.message.RedPacketMessage;
import com.albenix.diandian_android.views.ConversationActivity;
import com.albenix.diandian_android.views.FriendsListView;
import com.albenix.diandian_android.views.RedPacketActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIMessage;
import io.rong.imlib.model.Conversation;

import static com.albenix.diandian_android.social.SocialScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * M1 the conversation screen with its menus and the unread badge; M2 red packets sent to the
 * superiors when an order's receipt is confirmed, shown in the chat and opened.
 */
public class ChatTest extends TestSupport {

    @Test
    public void privateChatSendsAndTheOtherSideSeesTheBadge() {
        loginAs(1);
        ListView friends = list((FriendsListView) page(contactsTab(), "friendsListView"));
        waitRows(friends, 2);
        // The friend row opens a private chat; the title must show that friend's name and the menu
        // the account action.
        clickRow(friends, 2);
        ConversationActivity chat = openChat();
        assertEquals("小红", ((TextView) chat.findViewById(R.id.activity_title)).getText().toString());
        assertNotNull(shadowOf(chat).getOptionsMenu().findItem(R.id.actionAccount));
        type((EditText) chat.findViewById(R.id.stub_input), "晚上一起吃饭？");
        tap(chat.findViewById(R.id.stub_send));
        // Exactly one message must be stored in the private conversation with target "2".
        assertEquals(1, RongIM.getInstance().getConversationMessages(Conversation.ConversationType.PRIVATE, "2").size());

        // Switching to user 2 and starting a fresh MainActivity shows that one message as an
        // unread badge of "1".
        loginAs(2);
        MainActivity main = TestSupport.start(MainActivity.class);
        TextView badge = (TextView) main.findViewById(R.id.tvUnReadCount);
        waitFor("unread badge", () -> badge.getVisibility() == View.VISIBLE);
        assertEquals("1", badge.getText().toString());

        // A group chat carries the group action in its menu, not the account one, and back
        // finishes it.
        RongIM.getInstance().startGroupChat(main, "1", "武汉吃货群");
        ConversationActivity group = openChat();
        assertNotNull(shadowOf(group).getOptionsMenu().findItem(R.id.actionGroup));
        group.onBackPressed();
        assertTrue(group.isFinishing());
    }

    @Test
    public void confirmingReceiptSendsRedPacketsThatTheSuperiorOpens() {
        loginAs(1);
        MainActivity main = TestSupport.start(MainActivity.class);
        tap(main.findViewById(R.id.radioButtonCircle));
        ListView orders = null;
        // The order list is found through the OrderView fragment that has a view after the tab
        // tap.
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.albenix.diandian_android.views.OrderView && f.getView() != null) {
                orders = (ListView) f.getView().findViewById(R.id.listView);
            }
        }
        final ListView list = orders;
        waitFor("orders", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        // The last order with status 3 is taken; its row button must read the confirm-receipt
        // text.
        int received = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((Order) list.getAdapter().getItem(i)).getOrderStatus() == 3) received = i;
        }
        double dealPrice = ((Order) list.getAdapter().getItem(received)).getDealPrice();
        Button confirm = (Button) row(list, received).findViewById(R.id.order_pay_bt);
        assertEquals("确认收货", confirm.getText().toString());
        tap(confirm);
        // Confirming the dialog triggers the rebates, which arrive asynchronously and are polled
        // for.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive));
        // 小明's superiors: 阿杰 (70 %) and 老王 (30 %)
        waitFor("rebates", () -> rebates() == 2);
        List<UIMessage> toJie = RongIM.getInstance().getConversationMessages(Conversation.ConversationType.PRIVATE, "3");
        assertEquals(1, toJie.size());
        String money = ((RedPacketMessage) toJie.get(0).getContent()).getMoney();
        // The superior's share is dealPrice × 0.03 × 0.7 with two decimals, e.g. a deal price of
        // 100 gives "2.10".
        assertEquals(new java.text.DecimalFormat("######0.00").format(dealPrice * 0.03 * 0.7), money);
        // The other superior's conversation must also hold exactly one packet.
        assertEquals(1, RongIM.getInstance().getConversationMessages(Conversation.ConversationType.PRIVATE, "4").size());

        loginAs(3);
        // User 3 opens the chat with user 1; its only message is the red packet.
        RongIM.getInstance().startConversation(RuntimeEnvironment.getApplication(), Conversation.ConversationType.PRIVATE, "1", "小明");
        ConversationActivity chat = openChat();
        ListView messages = (ListView) chat.findViewById(R.id.stub_message_list);
        assertEquals(1, messages.getAdapter().getCount());
        tap(messages.getAdapter().getView(0, null, messages));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Tapping the dialog's image and letting 1500 ms pass leads to the red packet screen
        // showing the same money and sender.
        tap(dialog.findViewById(R.id.animationImageView));
        later(1500);
        RedPacketActivity opened = follow(RedPacketActivity.class);
        assertEquals(money, ((TextView) opened.findViewById(R.id.tvMoney)).getText().toString());
        assertEquals("小明的红包", ((TextView) opened.findViewById(R.id.tvSenderName)).getText().toString());

        // opened once: a second tap goes straight to the red packet
        tap(messages.getAdapter().getView(0, null, messages));
        follow(RedPacketActivity.class);
    }

    /**
     * Counts the backend's rebates, 0 while the key is missing, so polling can start before the
     * first rebate exists.
     */
    private static int rebates() {
        return backend.BackendServer.state().has("rebates") ? backend.BackendServer.state().getAsJsonArray("rebates").size() : 0;
    }

    @Test
    public void redPacketsOfTwoConversationsAreClaimedApart() {
        loginAs(1);
        for (String to : new String[]{"3", "4"}) {
            // Two packets of "1.00" go to users 3 and 4; the callbacks are empty, so nothing here
            // waits for the send result.
            RongIM.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, to, RedPacketMessage.obtain("小明", "1.00", ""),
                    "", "", new io.rong.imlib.RongIMClient.SendMessageCallback() {
                        @Override
                        public void onError(Integer messageId, io.rong.imlib.RongIMClient.ErrorCode errorCode) {
                        }

                        @Override
                        public void onSuccess(Integer messageId) {
                        }
                    });
        }
        // claim keeps the previous receiver's dialog, so the second receiver's tap must raise a
        // different one.
        Dialog claim = null;
        for (int id : new int[]{3, 4}) {
            loginAs(id);
            RongIM.getInstance().startConversation(RuntimeEnvironment.getApplication(), Conversation.ConversationType.PRIVATE, "1", "小明");
            ListView messages = (ListView) openChat().findViewById(R.id.stub_message_list);
            tap(messages.getAdapter().getView(0, null, messages));
            // each one's first tap on their own packet offers to open it
            assertNotSame(claim, ShadowDialog.getLatestDialog());
            claim = ShadowDialog.getLatestDialog();
        }
    }
}
