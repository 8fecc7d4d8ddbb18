package com.albenix.diandian_android;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.albenix.diandian_android.component.model.User;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** X1: the App and MainActivity with its five tabs, the unread badge and the home broadcast. */
public class MainActivityTest extends TestSupport {

    private static String tabText(MainActivity activity, int radioId) {
        ((RadioButton) activity.findViewById(radioId)).setChecked(true);
        settle();
        StringBuilder texts = new StringBuilder();
        collect(activity.findViewById(R.id.linearLayoutContainer), texts);
        return texts.toString();
    }

    private static void collect(View view, StringBuilder texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            texts.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private static void assertHas(String texts, String... expected) {
        for (String text : expected) {
            assertTrue("expected " + text + " in " + texts, texts.contains(text));
        }
    }

    @Test
    public void eachTabShowsItsContentLoggedOutAndIn() {
        MainActivity out = start(MainActivity.class);
        assertHas(tabText(out, R.id.radioButtonHome), "推荐商家", "老街热干面", "武汉吃货群");
        assertHas(tabText(out, R.id.radioButtonShoppingBus), "您还未登录，请先登录");
        assertHas(tabText(out, R.id.radioButtonOrder), "好友", "群组");
        assertHas(tabText(out, R.id.radioButtonCircle), "您还未登录，请先登录");
        assertHas(tabText(out, R.id.radioButtonUser), "登录/注册");

        login("13800000001", "123456");
        MainActivity in = start(MainActivity.class);
        assertHas(tabText(in, R.id.radioButtonShoppingBus), "老街热干面", "热干面", "去结算");
        assertHas(tabText(in, R.id.radioButtonOrder), "小红", "阿杰");
        assertHas(tabText(in, R.id.radioButtonCircle), "待支付", "￥168.80");
        assertHas(tabText(in, R.id.radioButtonUser), "小明", "余额 ￥86.5");
    }

    private static void connect(User user) {
        final boolean[] done = new boolean[1];
        RongIM.connect(user.getToken(), new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
            }

            @Override
            public void onSuccess(String userId) {
                done[0] = true;
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
        waitFor("chat sign-in", () -> done[0]);
    }

    @Test
    public void unreadBadgeFollowsTheStoredMessages() {
        connect(login("13800000002", "123456"));
        RongIM.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, "1", TextMessage.obtain("在吗"), null, null,
                new RongIMClient.SendMessageCallback() {
                    @Override
                    public void onSuccess(Integer messageId) {
                    }

                    @Override
                    public void onError(Integer messageId, RongIMClient.ErrorCode errorCode) {
                    }
                });
        RongIM.getInstance().logout();
        // a saved log-in: the main screen connects the chat itself
        login("13800000001", "123456");

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        TextView badge = (TextView) controller.get().findViewById(R.id.tvUnReadCount);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("1", badge.getText().toString());

        // read in the conversation screen while the main screen is paused
        controller.pause();
        RongIM.getInstance().markConversationRead(Conversation.ConversationType.PRIVATE, "2");
        settle();
        controller.resume();
        settle();
        assertEquals(View.GONE, badge.getVisibility());
    }

    @Test
    public void broadcastBringsBackTheHomeTabAndBackAsksTwice() {
        MainActivity activity = start(MainActivity.class);
        ((RadioButton) activity.findViewById(R.id.radioButtonUser)).setChecked(true);
        Intent intent = new Intent(MainActivity.MIAN_BROADCAST_RECEIVER);
        intent.putExtra("tag", "View");
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        settle();
        assertTrue(((RadioButton) activity.findViewById(R.id.radioButtonHome)).isChecked());

        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", latestToast());
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void aClosedMainScreenNoLongerFollowsTheUnreadCount() throws Exception {
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        // closed and made again, as on a rotation
        first.pause().stop().destroy();
        start(MainActivity.class);
        java.lang.reflect.Field observers = RongIM.class.getDeclaredField("unreadObservers");
        observers.setAccessible(true);
        assertEquals(1, ((java.util.Map<?, ?>) observers.get(RongIM.getInstance())).size());
    }
}
