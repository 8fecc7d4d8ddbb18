package com.albenix.diandian_android.social;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.albenix.diandian_android.MainActivity;
import com.albenix.diandian_android.R;
import com.albenix.diandian_android.TestSupport;
import com.albenix.diandian_android.component.manager.UserManager;
import com.albenix.diandian_android.component.model.User;
import com.albenix.diandian_android.views.ContactPersonFragment;
import com.albenix.diandian_android.views.GroupInfoActivity;
import com.albenix.gangwantechlibrary.component.chatview.SideBar;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;
import io.rong.imlib.RongIMClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * How the social tests reach and work the screens: the contacts tab of MainActivity and its
 * pages, toolbar menus, dialogs, list rows, the side bar, and the backend state read back.
 */
final class SocialScreens {

    private SocialScreens() {
    }

    /** Logs in as seed user id (phone 1380000000id) and connects the chat as the app does at login. */
    static User loginAs(int id) {
        User user = TestSupport.login("1380000000" + id, "123456");
        final boolean[] done = new boolean[1];
        UserManager.getInstance().signRongIM(user.getToken(), new com.albenix.diandian_android.views.callback.OnSignRongIMCallBack() {
            @Override
            public void onSuccess() {
                done[0] = true;
            }

            @Override
            public void onError() {
                done[0] = true;
            }

            @Override
            public void onTokenIncorrect() {
                done[0] = true;
            }
        });
        TestSupport.waitFor("chat connect", () -> done[0]);
        assertEquals(String.valueOf(id), RongIMClient.getCurrentUserId());
        return user;
    }

    /** MainActivity with its contacts tab chosen; the fragment it shows. */
    static ContactPersonFragment contactsTab() {
        MainActivity main = TestSupport.start(MainActivity.class);
        TestSupport.tap(main.findViewById(R.id.radioButtonOrder));
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ContactPersonFragment && f.getView() != null) {
                return (ContactPersonFragment) f;
            }
        }
        throw new AssertionError("contacts tab not shown");
    }

    /** The circle page of the contacts tab after its first refresh. */
    static ListView feed(ContactPersonFragment tab) {
        ((TabLayout) tab.getView().findViewById(R.id.tabLayout)).getTabAt(2).select();
        later(1000);
        ListView list = list((View) page(tab, "circleListView"));
        waitRows(list, 10);
        return list;
    }

    /**
     * The user's fling of a list to its end; where it comes to rest on the last row, the next page may load.
     * A finger on the screen puts the window in touch mode first (out of it, a later layout would bring the
     * list's selected row back into view).
     */
    static void flingToEnd(ListView list) {
        list.getViewRootImpl().touchModeChanged(true);
        later(100);
        list.fling(100000);
        later(3000);
    }

    /** The group info screen of the home tab's first group, once its members are in. */
    static GroupInfoActivity openFirstHomeGroup() {
        MainActivity main = TestSupport.start(MainActivity.class);
        GridView grid = (GridView) main.findViewById(R.id.gridViewCommodity);
        TestSupport.waitFor("home groups", () -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        TestSupport.settle();
        GroupInfoActivity info = TestSupport.follow(GroupInfoActivity.class);
        TextView make = (TextView) info.findViewById(R.id.tvMakeGroup);
        TestSupport.waitFor("group members", () -> make.getVisibility() == View.VISIBLE);
        return info;
    }

    /** Lets the main looper's clock run on (posted delays), then lets the answers arrive. */
    static void later(long ms) {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ms));
        TestSupport.settle();
    }

    /** Row i of a RecyclerView (the PullListView lists) as laid out on screen. */
    static View recyclerRow(android.support.v7.widget.RecyclerView list, int i) {
        TestSupport.settle();
        android.support.v7.widget.RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
        assertNotNull("row " + i + " not laid out", holder);
        return holder.itemView;
    }

    /** A page of the contacts tab, by its field name (friendsListView, concernListView, circleListView, fansListView, groupListView). */
    @SuppressWarnings("unchecked")
    static <T> T page(ContactPersonFragment tab, String field) {
        return field(tab, field);
    }

    @SuppressWarnings("unchecked")
    static <T> T field(Object target, String name) {
        try {
            Class<?> c = target.getClass();
            while (true) {
                try {
                    java.lang.reflect.Field f = c.getDeclaredField(name);
                    f.setAccessible(true);
                    return (T) f.get(target);
                } catch (NoSuchFieldException e) {
                    c = c.getSuperclass();
                    if (c == null) throw e;
                }
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    static ListView list(View page) {
        return (ListView) page.findViewById(R.id.listView);
    }

    /** Waits until the list (its adapter without headers) holds n rows. */
    static void waitRows(final ListView list, final int n) {
        TestSupport.waitFor(n + " rows", () -> list.getAdapter() != null && rows(list) == n);
    }

    static int rows(ListView list) {
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** The row view at adapter position (headers counted), built as the list builds it. */
    static View row(android.widget.AbsListView list, int position) {
        ListAdapter adapter = list.getAdapter();
        return adapter.getView(position, null, list);
    }

    static void clickRow(android.widget.AbsListView list, int position) {
        list.performItemClick(row(list, position), position, list.getAdapter().getItemId(position));
        TestSupport.settle();
    }

    /** Touches the side bar on a letter ("#", "A".."Z"). */
    static void touchLetter(SideBar sideBar, String letter) {
        if (sideBar.getHeight() == 0) {
            sideBar.measure(View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(2700, View.MeasureSpec.EXACTLY));
            sideBar.layout(0, 0, 60, 2700);
        }
        int index = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ".indexOf(letter);
        float y = sideBar.getHeight() * (index + 0.5f) / 27f;
        sideBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, y, 0));
        sideBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, y, 0));
    }

    /** Picks a toolbar menu item as a tap on it would. */
    static void menu(Toolbar toolbar, int itemId) {
        TestSupport.settle();
        toolbar.getMenu().performIdentifierAction(itemId, 0);
        TestSupport.settle();
    }

    static void menu(Activity activity, int itemId) {
        menu((Toolbar) activity.findViewById(R.id.id_tool_bar), itemId);
    }

    /** Taps a button (by id) of the dialog shown last. */
    static void dialogButton(int buttonId) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog shown", dialog);
        TestSupport.tap(dialog.findViewById(buttonId));
    }

    /** The activity the app asked for last, without starting it. */
    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
    }

    /** Opens the conversation screen the chat asked for last (an implicit rong:// intent, as the system resolves it). */
    static com.albenix.diandian_android.views.ConversationActivity openChat() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no chat started", intent);
        assertEquals("rong", intent.getData().getScheme());
        return TestSupport.start(com.albenix.diandian_android.views.ConversationActivity.class, intent);
    }

    /** A row of a backend state list whose keys have these values. */
    static JsonObject stateRow(String list, Object... keyValues) {
        for (JsonElement e : BackendServer.state().getAsJsonArray(list)) {
            JsonObject o = e.getAsJsonObject();
            boolean match = true;
            for (int i = 0; i < keyValues.length; i += 2) {
                String key = (String) keyValues[i];
                match &= o.has(key) && o.get(key).getAsString().equals(String.valueOf(keyValues[i + 1]));
            }
            if (match) {
                return o;
            }
        }
        return null;
    }

    /** Whether the backend keeps that follow (follower → followed). */
    static boolean follows(long follower, long followed) {
        for (JsonElement e : BackendServer.state().getAsJsonArray("follows")) {
            if (e.getAsJsonArray().get(0).getAsLong() == follower && e.getAsJsonArray().get(1).getAsLong() == followed) {
                return true;
            }
        }
        return false;
    }
}
