/*
 * Checks the rules behind the social screens under Robolectric: what a logged-out user is stopped
 * from doing, the toast each empty form gives, how a user's own profile differs from someone
 * else's, and how failed server replies reach the screen. Each test drives the real activities
 * with the SocialScreens helpers and the inherited TestSupport ones (start, follow, tap, settle,
 * waitFor). It then checks the latest toast, the intent the app asked to start, view visibility,
 * or the rows the backend keeps.
 */
package com.albenix.diandian_android.social;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.albenix.diandian_android.LoginActivity;
import com.albenix.diandian_android.R;
import com.albenix.diandian_android.TestSupport;
import com.albenix.diandian_android.views.CircleInfoActivity;
import com.albenix.diandian_android.views.ConcernListView;
import com.albenix.diandian_android.views.ContactPersonFragment;
import com.albenix.diandian_android.views.ContactsFriendsListActivity;
import com.albenix.diandian_android.views.EditCircleActivity;
import com.albenix.diandian_android.views.GroupAddActivity;
import com.albenix.diandian_android.views.GroupAddMembersActivity;
import com.albenix.diandian_android.views.GroupCreateActivity;
import com.albenix.diandian_android.views.GroupDetailActivity;
import com.albenix.diandian_android.views.GroupInfoActivity;
import com.albenix.diandian_android.views.GroupRemoveActivity;
import com.albenix.diandian_android.views.PersonalInfoActivity;
import com.albenix.diandian_android.views.SearchUserActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import io.rong.imkit.RongIM;

import static com.albenix.diandian_android.social.SocialScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rules the social jobs rest on: login gates, input checks with their messages, the owner's
 * and the visitor's views, and failed replies shown to the user.
 */
public class RulesTest extends TestSupport {

    /**
     * Resolves the string through the Robolectric application, so the expected toast is read from
     * the same resource the app shows.
     */
    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /**
     * The toolbar's navigation button is only reachable through its private field; field()
     * searches the class and its superclasses by reflection.
     */
    private static void tapNavigation(Toolbar toolbar) {
        tap((View) field(toolbar, "mNavButtonView"));
    }

    @Test
    public void loggedOutContactsAskToLogInAndSearchNeedsText() throws Exception {
        // ACache keeps its folder in a static field: drop the one of an earlier test's app
        java.lang.reflect.Field cache = com.albenix.gangwantechlibrary.util.ACache.class.getDeclaredField("instance");
        // The static field is cleared by passing a null target to set, which needs the
        // accessibility override first.
        cache.setAccessible(true);
        cache.set(null, null);
        ContactPersonFragment tab = contactsTab();
        Toolbar toolbar = (Toolbar) tab.getView().findViewById(R.id.toolbar);
        // While logged out, the navigation button only shows the login prompt, and
        // peekNextStartedActivity returning null proves no screen was asked for.
        tapNavigation(toolbar);
        assertEquals("请先登录", latestToast());
        assertNull(nextStarted());

        // The add menu still opens the user search while logged out; only the actions inside it
        // are gated.
        menu(toolbar, R.id.action_add);
        SearchUserActivity search = follow(SearchUserActivity.class);
        tap(search.findViewById(R.id.textWeChat));
        assertEquals("请先登录", latestToast());
        ((EditText) search.findViewById(R.id.etSearch)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A search with an empty field is refused with the input_content_no_none message before
        // any request.
        assertEquals(text(R.string.input_content_no_none), latestToast());

        // The contacts list opens without a login, and its textIsNull view becomes visible to show
        // the list is empty.
        tap(search.findViewById(R.id.textContacts));
        ContactsFriendsListActivity contacts = follow(ContactsFriendsListActivity.class);
        assertEquals(View.VISIBLE, contacts.findViewById(R.id.textIsNull).getVisibility());
    }

    @Test
    public void ownProfileHasNoChatOrFollowAndLastUnfollowEmptiesFollowed() {
        // loginAs also connects the chat, which openChat relies on below.
        loginAs(4);
        ContactPersonFragment tab = contactsTab();
        ListView followed = list((ConcernListView) page(tab, "concernListView"));
        // waitRows counts rows without headers or footers, so exactly one followed user is
        // expected for seed user 4.
        waitRows(followed, 1);

        // Once logged in, the same navigation button opens the user's own profile instead of the
        // login prompt.
        tapNavigation((Toolbar) tab.getView().findViewById(R.id.toolbar));
        PersonalInfoActivity own = follow(PersonalInfoActivity.class);
        // later(300) moves the main looper clock on by 300 ms so that posted loads run, then lets
        // the replies arrive.
        later(300);
        waitFor("profile", () -> "老王".equals(((TextView) own.findViewById(R.id.user_name)).getText().toString()));
        // On the user's own profile, both the chat button and the follow button are hidden.
        assertEquals(View.GONE, own.findViewById(R.id.buttonChat).getVisibility());
        assertEquals(View.GONE, own.findViewById(R.id.buttonDelete).getVisibility());

        clickRow(followed, 1);
        shadowOf(openChat()).clickMenuItem(R.id.actionAccount);
        PersonalInfoActivity other = follow(PersonalInfoActivity.class);
        later(300);
        // On another user's profile, buttonDelete carries the unfollow label once the profile
        // loads. Tapping it drops the only follow, so the followed page shrinks to zero rows.
        View follow = other.findViewById(R.id.buttonDelete);
        waitFor("profile", () -> "取消关注".equals(((TextView) follow).getText().toString()));
        tap(follow);
        waitFor("followed list emptied", () -> rows(followed) == 0);
    }

    @Test
    public void groupFormsCheckTheirInput() {
        ContactPersonFragment tab = contactsTab();
        ((TabLayout) tab.getView().findViewById(R.id.tabLayout)).getTabAt(4).select();
        // Tab 4 holds the group page, whose toolbar offers the create-group menu. Confirming the
        // form while logged out only shows the login prompt.
        menu((Toolbar) tab.getView().findViewById(R.id.toolbar), R.id.action_group);
        GroupCreateActivity loggedOut = follow(GroupCreateActivity.class);
        menu(loggedOut, R.id.action_affirm);
        assertEquals("请先登录", latestToast());

        loginAs(1);
        // A group name alone is not enough: confirming without the other group info is refused
        // with please_group_info_no_none.
        GroupCreateActivity create = start(GroupCreateActivity.class);
        type((EditText) create.findViewById(R.id.etGroupName), "羽毛球群");
        menu(create, R.id.action_affirm);
        assertEquals(text(R.string.please_group_info_no_none), latestToast());

        // The member picker needs the groupId and groupName extras. It lists the three users the
        // logged-in user follows, and confirming with none ticked is refused.
        GroupAddMembersActivity pick = start(GroupAddMembersActivity.class,
                new Intent(create, GroupAddMembersActivity.class).putExtra("groupId", "2").putExtra("groupName", "花友会"));
        ListView friends = list(pick.findViewById(R.id.viewFriendList));
        waitFor("followed users", () -> friends.getAdapter().getCount() == 3);
        // no friend chosen
        menu(pick, R.id.action_affirm);
        assertEquals(text(R.string.create_group_no_none), latestToast());

        // Opening group 1's chat and its group menu shows the detail grid with six cells.
        // Positions 4 and 5, the last two, open the add and remove screens.
        RongIM.getInstance().startGroupChat(RuntimeEnvironment.getApplication(), "1", "");
        shadowOf(openChat()).clickMenuItem(R.id.actionGroup);
        GroupDetailActivity detail = follow(GroupDetailActivity.class);
        GridView grid = (GridView) detail.findViewById(R.id.gvGroupMembers);
        waitFor("members", () -> grid.getAdapter().getCount() == 6);
        clickRow(grid, 4);
        GroupAddActivity add = follow(GroupAddActivity.class);
        waitFor("followed users", () -> list(add.findViewById(R.id.layoutGroupManager)).getAdapter().getCount() == 3);
        // Both the add screen and the remove screen refuse to confirm with no member selected, and
        // they show the same message.
        menu(add, R.id.action_affirm);
        assertEquals(text(R.string.please_first_select_member), latestToast());
        clickRow(grid, 5);
        GroupRemoveActivity remove = follow(GroupRemoveActivity.class);
        menu(remove, R.id.action_affirm);
        assertEquals(text(R.string.please_first_select_member), latestToast());
    }

    @Test
    public void joiningWhileARequestWaitsShowsTheServersAnswer() {
        // User 4 already has a join request waiting for the first home group, so the toast shows
        // the server's answer and the screen stays open.
        loginAs(4);
        GroupInfoActivity info = openFirstHomeGroup();
        tap(info.findViewById(R.id.tvMakeGroup));
        waitFor("answer", () -> "已提交申请，请等待群主审核".equals(latestToast()));
        assertFalse(info.isFinishing());
    }

    @Test
    public void circleGatesChecksAndAFailedUpload() {
        ContactPersonFragment tab = contactsTab();
        // feed selects tab 2 and waits for its first ten posts.
        ListView list = feed(tab);
        clickRow(list, 0);
        assertEquals(text(R.string.please_first_login), latestToast());
        // getNextStartedActivity takes the login intent off the queue, so the nextStarted check
        // below sees only the intent started after it.
        assertEquals(LoginActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        Toolbar toolbar = (Toolbar) tab.getView().findViewById(R.id.toolbar);
        // The edit screen opens while logged out; only publishing sends the user to LoginActivity.
        menu(toolbar, R.id.action_edit_contact);
        EditCircleActivity loggedOut = follow(EditCircleActivity.class);
        menu(loggedOut, R.id.action_complete);
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());

        // As user 1, the first post belongs to someone else, so its detail menu has no delete
        // item.
        loginAs(1);
        // another's post: no delete menu
        clickRow(list, 0);
        CircleInfoActivity info = follow(CircleInfoActivity.class);
        assertNull(shadowOf(info).getOptionsMenu().findItem(R.id.actionDelete));

        EditCircleActivity edit = start(EditCircleActivity.class);
        menu(edit, R.id.action_complete);
        // Publishing empty content is refused by a toast before any upload.
        assertEquals("请填写发布内容", latestToast());
        type((EditText) edit.findViewById(R.id.edit_circle), "春天来了");
        // Tapping the first photo cell asks for a picker for a result. Answering it with a path
        // that does not exist makes the image upload fail on publish.
        tap(recyclerRow((RecyclerView) edit.findViewById(R.id.rcvCirclePhoto), 0));
        Intent chooser = shadowOf(edit).getNextStartedActivityForResult().intent;
        ArrayList<String> gone = new ArrayList<>();
        gone.add("/no/such/photo.png");
        shadowOf(edit).receiveResult(chooser, android.app.Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", gone));
        // settle lets the screen take in the returned photo list before publishing.
        settle();
        menu(edit, R.id.action_complete);
        assertEquals("上传图片出错", latestToast());
        assertFalse(edit.isFinishing());
        // Because the failed upload stops the publish, the backend holds no post with this text,
        // and the screen stays open for another try.
        assertNull(stateRow("posts", "content", "春天来了"));
    }
}
