/*
 * Robolectric tests that drive the contacts tab and the screens it opens, acting as a signed-in
 * user. Most tests log in, reach a page of the tab through the shared screen helpers, and wait for
 * its rows to load. They then tap rows, type or touch side-bar letters, and check the next started
 * intent and its query parameters or extras. Follow changes are confirmed through follows(a, b) as
 * well as through the rows the pages show afterwards. The nested PhoneBook provider answers
 * contact queries with a fixed list, so the login flow has phone numbers to match against
 * accounts.
 */
package com.albenix.diandian_android.social;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.albenix.diandian_android.LoginActivity;
import com.albenix.diandian_android.MainActivity;
import com.albenix.diandian_android.R;
import com.albenix.diandian_android.TestSupport;
import com.albenix.diandian_android.component.model.User;
import com.albenix.diandian_android.views.ConcernListView;
import com.albenix.diandian_android.views.ContactPersonFragment;
import com.albenix.diandian_android.views.ContactsFriendsListActivity;
import com.albenix.diandian_android.views.ConversationActivity;
import com.albenix.diandian_android.views.FansListView;
import com.albenix.diandian_android.views.FriendsListView;
import com.albenix.diandian_android.views.LocalSearchPersonalActivity;
import com.albenix.diandian_android.views.PersonalInfoActivity;
import com.albenix.diandian_android.views.SearchUserActivity;
import com.albenix.gangwantechlibrary.component.chatview.SideBar;
import com.albenix.gangwantechlibrary.component.recyclerview.PullListView;
import com.albenix.gangwantechlibrary.component.recyclerview.RecyclerViewAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

import cn.sharesdk.framework.ShareSDK;

import static com.albenix.diandian_android.social.SocialScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * C1–C8: the contacts tab, its friends / followed / fans pages, local search, user search and
 * invites, phone-contact friends and a person's profile.
 */
public class ContactsTest extends TestSupport {

    /**
     * Casts the adapter item straight to User, so it throws ClassCastException on a row that holds
     * something else; callers pass positions past the header row.
     */
    private static String nick(ListView list, int position) {
        return ((User) list.getAdapter().getItem(position)).getNickName();
    }

    @Test
    public void contactsTabHasFivePagesWithTheirMenus() {
        loginAs(1);
        ContactPersonFragment tab = contactsTab();
        TabLayout tabs = (TabLayout) tab.getView().findViewById(R.id.tabLayout);
        Toolbar toolbar = (Toolbar) tab.getView().findViewById(R.id.toolbar);
        // The tab has five pages, and the toolbar menu changes with the selected page: add on page
        // 0, edit contact on page 2 and create group on page 4.
        assertEquals(5, tabs.getTabCount());
        assertNotNull(toolbar.getMenu().findItem(R.id.action_add));

        // Each menu item is checked right after its own page is selected, because selecting
        // another page swaps the menu.
        tabs.getTabAt(2).select();
        assertNotNull(toolbar.getMenu().findItem(R.id.action_edit_contact));
        tabs.getTabAt(4).select();
        assertNotNull(toolbar.getMenu().findItem(R.id.action_group));
        // The test goes back to page 0 before pressing add, since action_add belongs to that
        // page's menu.
        tabs.getTabAt(0).select();
        menu(toolbar, R.id.action_add);
        assertEquals(SearchUserActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void friendsSortedByInitialSideBarJumpsAndRowOpensChat() {
        loginAs(1);
        FriendsListView friends = page(contactsTab(), "friendsListView");
        ListView list = list(friends);
        waitRows(list, 2);
        // 阿杰 (a) before 小红 (x), after the search header
        assertEquals("阿杰", nick(list, 1));
        assertEquals("小红", nick(list, 2));

        // Touching X must select the first row whose nickname starts with x; the message guards
        // against landing one row early.
        touchLetter((SideBar) friends.findViewById(R.id.side_bar), "X");
        // Lets the side bar's scroll and selection run before the selected position is read.
        settle();
        assertEquals("lands on 小红's row, not the one above", 2, list.getSelectedItemPosition());

        // A friend row opens a chat whose data URI carries the friend's user id as targetId and
        // the nickname as title.
        clickRow(list, 2);
        Intent chat = nextStarted();
        assertEquals("2", chat.getData().getQueryParameter("targetId"));
        assertEquals("小红", chat.getData().getQueryParameter("title"));
    }

    @Test
    public void followedListShowsWhomIFollow() {
        loginAs(1);
        ConcernListView followed = page(contactsTab(), "concernListView");
        ListView list = list(followed);
        // Three rows on the followed page, with the header first, put the L nickname at position
        // 2, which belongs to user 4.
        waitRows(list, 3);
        assertEquals("老王", nick(list, 2));
        touchLetter((SideBar) followed.findViewById(R.id.side_bar), "L");
        settle();
        assertEquals(2, list.getSelectedItemPosition());
        clickRow(list, 2);
        assertEquals("4", nextStarted().getData().getQueryParameter("targetId"));
    }

    @Test
    public void followingAFanBackMovesThemToFriendsAndFollowed() {
        loginAs(1);
        ContactPersonFragment tab = contactsTab();
        ListView fans = list((FansListView) page(tab, "fansListView"));
        waitRows(fans, 2);
        // fans I do not follow back: 大宝, 小美, each offering "关注"
        assertEquals("大宝", nick(fans, 1));
        View add = row(fans, 1).findViewById(R.id.tvAdd);
        assertEquals(View.VISIBLE, add.getVisibility());

        // Following the fan back removes that fan from the fans page (2 rows to 1) and records the
        // relation 1 to 6. The friends page (2 to 3) and the followed page (3 to 4) then each gain
        // a row, so all three pages must reload after one follow.
        tap(add);
        waitRows(fans, 1);
        assertTrue(follows(1, 6));
        waitRows(list((FriendsListView) page(tab, "friendsListView")), 3);
        waitRows(list((ConcernListView) page(tab, "concernListView")), 4);
    }

    @Test
    public void localSearchFiltersFriendsAndOpensChat() {
        loginAs(1);
        ListView friends = list((FriendsListView) page(contactsTab(), "friendsListView"));
        waitRows(friends, 2);
        // The search field sits in header row 0, and tapping it opens the local search screen
        // rather than filtering this list in place.
        tap(row(friends, 0).findViewById(R.id.etSearch));
        LocalSearchPersonalActivity search = follow(LocalSearchPersonalActivity.class);
        ListView list = (ListView) search.findViewById(R.id.listView);
        // Before any typing, the local search lists both friends.
        assertEquals(2, list.getAdapter().getCount());

        type((EditText) search.findViewById(R.id.autoCompleteTextView), "小");
        assertEquals(1, list.getAdapter().getCount());
        // A full phone number also finds a friend, so the filter matches numbers as well as
        // nicknames.
        type((EditText) search.findViewById(R.id.autoCompleteTextView), "13800000003");
        assertEquals("阿杰", ((User) list.getAdapter().getItem(0)).getNickName());
        clickRow(list, 0);
        assertEquals("3", nextStarted().getData().getQueryParameter("targetId"));
    }

    @Test
    public void searchUserFollowAndInviteByWeChatAndQq() {
        loginAs(1);
        menu((Toolbar) contactsTab().getView().findViewById(R.id.toolbar), R.id.action_add);
        SearchUserActivity search = follow(SearchUserActivity.class);
        EditText input = (EditText) search.findViewById(R.id.etSearch);
        type(input, "小美");
        // The search runs on the keyboard's search action, not while typing.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView results = ((PullListView) search.findViewById(R.id.plFriend)).getRecyclerView();
        RecyclerViewAdapter<?> found = (RecyclerViewAdapter<?>) results.getAdapter();
        // Results arrive asynchronously in the adapter's list, so the test polls until exactly one
        // user is there.
        waitFor("search result", () -> found.getList().size() == 1);
        View row = recyclerRow(results, 0);
        assertEquals("小美", ((TextView) row.findViewById(R.id.textViewContactName)).getText().toString());
        // Following from the results removes that row and records the relation 1 to 5.
        tap(row.findViewById(R.id.button_add));
        waitFor("row removed after follow", () -> found.getList().isEmpty());
        assertTrue(follows(1, 5));

        // The WeChat entry opens a share dialog, and choosing textShare_2 there ends in the
        // success toast.
        tap(search.findViewById(R.id.textWeChat));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.textShare_2));
        assertEquals("分享成功", latestToast());
        // The QQ entry opens the same kind of dialog, where textShare_1 reads as QQ friends.
        tap(search.findViewById(R.id.textQQ));
        TextView qq = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.textShare_1);
        assertEquals("QQ好友", qq.getText().toString());
        tap(qq);
        // The last entry of ShareSDK.SHARED is the share just made. Its link must end with the
        // recommend path plus the signed-in user's code.
        ShareSDK.Shared shared = ShareSDK.SHARED.get(ShareSDK.SHARED.size() - 1);
        assertTrue(shared.url.endsWith("distrib/recommend/" + com.albenix.diandian_android.component.manager.UserManager.getInstance().getUser().getUserCode()));
    }

    /** The phone book as the phone's contacts provider answers it. */
    public static class PhoneBook extends ContentProvider {
        @Override
        public boolean onCreate() {
            // Returning true marks the provider as loaded.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER});
            cursor.addRow(new Object[]{"138 0000 0005"});
            cursor.addRow(new Object[]{"+8613800000007"});
            cursor.addRow(new Object[]{"139-1111-2222"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        /**
         * Writes change nothing: insert returns null, and delete and update report zero rows.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void phoneContactsUploadedAtLoginListedAndOpenTheirProfile() {
        // Registered before login, so the contact reading done during login gets this phone book.
        ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, new PhoneBook());
        // The login runs through the real screens, not loginAs, so the phone-contact handling tied
        // to login takes place.
        MainActivity main = TestSupport.start(MainActivity.class);
        tap(main.findViewById(R.id.radioButtonUser));
        tap(main.findViewById(R.id.user_login));
        LoginActivity login = follow(LoginActivity.class);
        type((EditText) login.findViewById(R.id.name), "13800000001");
        type((EditText) login.findViewById(R.id.password), "123456");
        tap(login.findViewById(R.id.login_button));
        // Login counts as done once MainActivity is started again.
        waitFor("contacts uploaded", () -> nextStarted() != null
                && MainActivity.class.getName().equals(nextStarted().getComponent().getClassName()));

        menu((Toolbar) contactsTab().getView().findViewById(R.id.toolbar), R.id.action_add);
        SearchUserActivity search = follow(SearchUserActivity.class);
        tap(search.findViewById(R.id.textContacts));
        ContactsFriendsListActivity contacts = follow(ContactsFriendsListActivity.class);
        LinearLayout rows = (LinearLayout) contacts.findViewById(R.id.layoutContact);
        // Only the two numbers that match accounts become rows, and the empty-list text stays
        // hidden.
        assertEquals("the two registered numbers", 2, rows.getChildCount());
        assertEquals(View.GONE, contacts.findViewById(R.id.textIsNull).getVisibility());

        tap(rows.getChildAt(0));
        Intent profile = nextStarted();
        assertEquals(PersonalInfoActivity.class.getName(), profile.getComponent().getClassName());
        // Either matching contact may come first, so the test accepts user 5 or user 7.
        assertTrue(profile.getStringExtra("targetId").equals("5") || profile.getStringExtra("targetId").equals("7"));
    }

    @Test
    public void profileFromChatShowsPostsUnfollowFollowAndChat() {
        loginAs(1);
        ListView friends = list((FriendsListView) page(contactsTab(), "friendsListView"));
        waitRows(friends, 2);
        // Row 2 is user 2, and clicking it opens that user's chat.
        clickRow(friends, 2);
        ConversationActivity chat = openChat();
        // The chat's account menu item leads to the friend's profile.
        shadowOf(chat).clickMenuItem(R.id.actionAccount);
        PersonalInfoActivity profile = follow(PersonalInfoActivity.class);
        later(300);
        ListView posts = (ListView) profile.findViewById(R.id.listView);
        waitRows(posts, 2);
        assertEquals("小红", ((TextView) profile.findViewById(R.id.user_name)).getText().toString());
        assertEquals("年龄 l 24岁", ((TextView) profile.findViewById(R.id.ageTextView)).getText().toString());
        Button follow = (Button) profile.findViewById(R.id.buttonDelete);
        // For a user already followed, buttonDelete reads as unfollow and toggles on each tap.
        // Each tap waits for the relation to change before the label is checked.
        assertEquals("取消关注", follow.getText().toString());

        tap(follow);
        waitFor("unfollowed", () -> !follows(1, 2));
        assertEquals("添加关注", follow.getText().toString());
        tap(follow);
        waitFor("followed again", () -> follows(1, 2));
        assertEquals("取消关注", follow.getText().toString());

        // The profile's chat button opens a chat with the same user id.
        tap(profile.findViewById(R.id.buttonChat));
        assertEquals("2", nextStarted().getData().getQueryParameter("targetId"));
    }

    @Test
    public void localSearchKeepsItsListWhenTheScreenIsRecreated() {
        loginAs(1);
        ListView friends = list((FriendsListView) page(contactsTab(), "friendsListView"));
        waitRows(friends, 2);
        tap(row(friends, 0).findViewById(R.id.etSearch));
        // The screen is built from the started intent through a controller, so the test can
        // recreate it like a rotation would.
        ActivityController<LocalSearchPersonalActivity> screen = Robolectric.buildActivity(LocalSearchPersonalActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        // a rotation
        screen.recreate();
        // After recreate, screen.get() returns the new instance, so views are looked up again. The
        // list must still hold both friends, and filtering must still work.
        ListView list = (ListView) screen.get().findViewById(R.id.listView);
        assertEquals(2, list.getAdapter().getCount());
        type((EditText) screen.get().findViewById(R.id.autoCompleteTextView), "小");
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void fansAndFollowedPagesAnswerTheChatBeforeTheirFirstLoad() {
        loginAs(1);
        Activity main = contactsTab().getActivity();
        // The pages are built directly and have not loaded yet, so getUserInfo returns null at
        // first. It must answer for fan 6 and followed user 2 once their data arrives.
        FansListView fans = new FansListView(main);
        ConcernListView followed = new ConcernListView(main);
        assertNull(fans.getUserInfo("6"));
        assertNull(followed.getUserInfo("2"));
        waitFor("loaded", () -> fans.getUserInfo("6") != null && followed.getUserInfo("2") != null);
    }

    @Test
    public void searchResultsPageOnAfterAPullAndANewSearch() {
        // Logs in by phone and password and starts the search screen directly, without the
        // contacts tab.
        TestSupport.login("13800000001", "123456");
        SearchUserActivity search = start(SearchUserActivity.class);
        EditText input = (EditText) search.findViewById(R.id.etSearch);
        type(input, "小美");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        PullListView list = (PullListView) search.findViewById(R.id.plFriend);
        RecyclerViewAdapter<?> found = (RecyclerViewAdapter<?>) list.getRecyclerView().getAdapter();
        waitFor("search result", () -> found.getList().size() == 1);

        // the next page is asked for, and the user pulls before it comes
        list.getData();
        list.onRefresh();
        waitFor("page 2", () -> !list.isRefresh);
        settle();
        assertEquals(1, found.getList().size());

        // The new URL keeps its {page} placeholder for paging. Fetching from it must replace the
        // old results rather than add to them.
        list.setUrl(String.format("%s/user/search/1/阿杰/10/{page}", search.getString(R.string.server_ip)));
        list.getData();
        waitFor("the new list", () -> found.getList().size() == 1);
        assertEquals("阿杰", ((User) found.getList().get(0)).getNickName());
    }
}
