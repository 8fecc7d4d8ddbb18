/*
 * Robolectric tests for groups: the groups page of the contacts tab, group info opened from the
 * home tab, join requests and the user's own requests, creating a group with a city and first
 * members, and the group detail screen reached from a group chat. Results are checked in the UI
 * and in the state rows that stateRow reads. Group rows carry a members array, and apply rows
 * carry a status, where "0" reads as pending and "2" as refused. members turns a group row into
 * member ids. returnResult hands a finished screen's result back to its caller, because
 * Robolectric does not deliver it. groupDetailFromChat fills the detailController and chat fields,
 * which later steps use to pause and resume the detail screen and to check the chat.
 */
package com.albenix.diandian_android.social;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.albenix.diandian_android.App;
import com.albenix.diandian_android.MainActivity;
import com.albenix.diandian_android.R;
import com.albenix.diandian_android.TestSupport;
import com.albenix.diandian_android.component.entity.response.GroupDetail;
import com.albenix.diandian_android.component.entity.response.GroupEntity;
import com.albenix.diandian_android.component.entity.response.MemberEntity;
import com.albenix.diandian_android.component.httpcallback.OnJsonCallBack;
import com.albenix.diandian_android.component.manager.GroupManager;
import com.albenix.diandian_android.component.model.User;
import com.albenix.diandian_android.views.ApplyForGroupListActivity;
import com.albenix.diandian_android.views.ApplyForRecordActivity;
import com.albenix.diandian_android.views.ContactPersonFragment;
import com.albenix.diandian_android.views.ConversationActivity;
import com.albenix.diandian_android.views.GroupAddActivity;
import com.albenix.diandian_android.views.GroupAddMembersActivity;
import com.albenix.diandian_android.views.GroupCreateActivity;
import com.albenix.diandian_android.views.GroupDetailActivity;
import com.albenix.diandian_android.views.GroupEditorActivity;
import com.albenix.diandian_android.views.GroupInfoActivity;
import com.albenix.diandian_android.views.GroupListView;
import com.albenix.diandian_android.views.GroupRemoveActivity;
import com.albenix.diandian_android.views.LocalSearchPersonalActivity;
import com.albenix.diandian_android.views.OpenCityListActivity;
import com.albenix.diandian_android.views.PersonalInfoActivity;
import com.albenix.diandian_android.views.adapter.GroupMemberAdapter;
import com.albenix.gangwantechlibrary.component.chatview.SideBar;
import com.albenix.gangwantechlibrary.component.recyclerview.PullListView;
import com.albenix.gangwantechlibrary.component.recyclerview.RecyclerViewAdapter;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import static com.albenix.diandian_android.social.SocialScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * G1–G5: my groups, group info and join from the home tab, join requests and my own requests,
 * creating a group, and the group detail screen reached from a group chat.
 */
public class GroupsTest extends TestSupport {

    /**
     * Returns an empty list when the group row is gone, for example after dismissal, so contains
     * checks read false instead of throwing.
     */
    private static List<Long> members(long groupId) {
        List<Long> out = new ArrayList<>();
        JsonObject group = stateRow("groups", "groupId", groupId);
        if (group != null) {
            for (JsonElement e : group.getAsJsonArray("members")) out.add(e.getAsLong());
        }
        return out;
    }

    /** Hands the result of a finished screen back to the screen that asked for it. */
    private static void returnResult(Activity from, Activity to) {
        // Pairs the result with the for-result request the caller made, then passes on the code
        // and intent that the finished screen set.
        Intent asked = shadowOf(to).getNextStartedActivityForResult().intent;
        shadowOf(to).receiveResult(asked, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        settle();
    }

    @Test
    public void myGroupsSortedSearchedAndOpenGroupChat() {
        loginAs(1);
        ContactPersonFragment tab = contactsTab();
        ((TabLayout) tab.getView().findViewById(R.id.tabLayout)).getTabAt(4).select();
        GroupListView groups = page(tab, "groupListView");
        ListView list = list(groups);
        waitRows(list, 2);
        // 花友会 (h) before 武汉吃货群 (w)
        assertEquals("花友会", ((GroupEntity) list.getAdapter().getItem(1)).getGroupName());
        touchLetter((SideBar) groups.findViewById(R.id.side_bar), "W");
        settle();
        assertEquals(2, list.getSelectedItemPosition());

        // the chat asks the page for a group's members
        final List<UserInfo>[] got = new List[1];
        RongIM.IGroupMembersProvider provider = field(RongIM.getInstance(), "groupMembersProvider");
        provider.getGroupMembers("1", list1 -> got[0] = list1);
        waitFor("group members", () -> got[0] != null);
        // Group "1" has four members.
        assertEquals(4, got[0].size());

        tap(row(list, 0).findViewById(R.id.etSearch));
        LocalSearchPersonalActivity search = follow(LocalSearchPersonalActivity.class);
        // Typing 花 leaves one group. Its chat URI ends in "group" and targets group 2.
        type((EditText) search.findViewById(R.id.autoCompleteTextView), "花");
        ListView found = (ListView) search.findViewById(R.id.listView);
        assertEquals(1, found.getAdapter().getCount());
        clickRow(found, 0);
        Intent chat = nextStarted();
        assertEquals("2", chat.getData().getQueryParameter("targetId"));
        assertEquals("group", chat.getData().getLastPathSegment());

        // Row 2, the W group, opens the chat of group 1.
        clickRow(list, 2);
        assertEquals("1", nextStarted().getData().getQueryParameter("targetId"));
    }

    @Test
    public void groupInfoFromHomeTabJoinOrEnterChat() {
        // User 7 is not in the group, so the info screen offers to join. The header shows four
        // member avatars, and the first opens user 1's profile.
        loginAs(7);
        GroupInfoActivity info = openFirstHomeGroup();
        View header = field(field(info, "adapter"), "header");
        assertEquals("武汉吃货群", ((TextView) header.findViewById(R.id.user_name)).getText().toString());
        assertEquals(4, ((LinearLayout) header.findViewById(R.id.layoutGroupMemberImgs)).getChildCount());
        tap(((LinearLayout) header.findViewById(R.id.layoutGroupMemberImgs)).getChildAt(0));
        assertEquals("1", nextStarted().getStringExtra("targetId"));
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();

        TextView make = (TextView) info.findViewById(R.id.tvMakeGroup);
        assertEquals("加入群组", make.getText().toString());
        // Joining finishes the screen and stores a pending apply ("0") for user 7 in group 1.
        tap(make);
        waitFor("applied", () -> info.isFinishing());
        assertEquals("0", stateRow("applies", "groupId", 1, "userId", 7).get("status").getAsString());

        // User 1 is already a member, so the same button opens the group chat instead.
        loginAs(1);
        GroupInfoActivity mine = openFirstHomeGroup();
        TextView enter = (TextView) mine.findViewById(R.id.tvMakeGroup);
        assertEquals("进入群聊", enter.getText().toString());
        tap(enter);
        assertEquals("group", nextStarted().getData().getLastPathSegment());
    }

    @Test
    public void joinRequestsAgreeRejectAndMyOwnRecord() {
        loginAs(1);
        MainActivity main = TestSupport.start(MainActivity.class);
        tap(main.findViewById(R.id.radioButtonUser));
        tap(main.findViewById(R.id.groupApplyForTextView));
        ApplyForGroupListActivity requests = follow(ApplyForGroupListActivity.class);
        RecyclerView list = ((PullListView) requests.findViewById(R.id.pullListView)).getRecyclerView();
        RecyclerViewAdapter<?> adapter = (RecyclerViewAdapter<?>) list.getAdapter();
        // Three requests load asynchronously into the adapter.
        waitFor("requests", () -> adapter.getList().size() == 3);

        // newest first: 老王 (pending), 大宝 (pending), 阿珍 (refused before)
        View first = recyclerRow(list, 0);
        assertEquals("老王", ((TextView) first.findViewById(R.id.userNameTextView)).getText().toString());
        // The agree and reject controls show only on pending requests; row 2 was refused before
        // and hides them.
        assertEquals(View.VISIBLE, first.findViewById(R.id.groupManagerSelectionLayout).getVisibility());
        assertEquals(View.GONE, recyclerRow(list, 2).findViewById(R.id.groupManagerSelectionLayout).getVisibility());
        // Agreeing adds user 4 to group 1, and the first row then reads agreed.
        tap(first.findViewById(R.id.agreeButton));
        waitFor("agreed", () -> members(1).contains(4L));
        assertEquals("已同意", ((TextView) recyclerRow(list, 0).findViewById(R.id.applyForStatusTextView)).getText().toString());

        // Rejecting sets the apply status to "2", leaves user 6 out of the group and hides the
        // row's controls.
        tap(recyclerRow(list, 1).findViewById(R.id.rejectButton));
        waitFor("rejected", () -> "2".equals(stateRow("applies", "groupId", 1, "userId", 6).get("status").getAsString()));
        assertFalse(members(1).contains(6L));
        assertEquals(View.GONE, recyclerRow(list, 1).findViewById(R.id.groupManagerSelectionLayout).getVisibility());

        // The record menu item lists the user's own two requests, the first still pending.
        shadowOf(requests).clickMenuItem(R.id.action_record);
        ApplyForRecordActivity record = follow(ApplyForRecordActivity.class);
        RecyclerView mine = ((PullListView) record.findViewById(R.id.applyRecordPullListView)).getRecyclerView();
        waitFor("my requests", () -> ((RecyclerViewAdapter<?>) mine.getAdapter()).getList().size() == 2);
        View row = recyclerRow(mine, 0);
        assertEquals("跑步打卡群", ((TextView) row.findViewById(R.id.userNameTextView)).getText().toString());
        assertEquals("待审核", ((TextView) row.findViewById(R.id.applyForStatusTextView)).getText().toString());
    }

    @Test
    public void createGroupWithCityThenPickItsMembers() {
        loginAs(1);
        ContactPersonFragment tab = contactsTab();
        ((TabLayout) tab.getView().findViewById(R.id.tabLayout)).getTabAt(4).select();
        menu((Toolbar) tab.getView().findViewById(R.id.toolbar), R.id.action_group);
        GroupCreateActivity create = follow(GroupCreateActivity.class);
        type((EditText) create.findViewById(R.id.etGroupName), "羽毛球群");
        type((EditText) create.findViewById(R.id.etGroupSummary), "周末打球");

        // The city is picked on a screen opened for a result. It finishes after a row click, and
        // returnResult then fills in the city on the create screen.
        tap(create.findViewById(R.id.layoutSelectCity));
        OpenCityListActivity cities = follow(OpenCityListActivity.class);
        ListView cityList = list(cities.findViewById(R.id.viewOpenCityList));
        waitFor("cities", () -> cityList.getAdapter().getCount() > 0);
        clickRow(cityList, 0);
        assertTrue(cities.isFinishing());
        returnResult(cities, create);
        String city = ((TextView) create.findViewById(R.id.etCityName)).getText().toString();
        assertFalse(city.isEmpty());

        // Saving creates a group owned by user 1 with the chosen city, and the groups page grows
        // to three rows.
        menu(create, R.id.action_affirm);
        waitFor("group created", () -> stateRow("groups", "groupName", "羽毛球群") != null);
        JsonObject group = stateRow("groups", "groupName", "羽毛球群");
        assertEquals(city, group.get("cityName").getAsString());
        assertEquals(1, group.get("ownerId").getAsLong());
        waitRows(list((GroupListView) page(tab, "groupListView")), 3);

        // After the group is created, the member picker comes next and lists the three followed
        // users.
        GroupAddMembersActivity pick = follow(GroupAddMembersActivity.class);
        ListView friends = list(pick.findViewById(R.id.viewFriendList));
        waitFor("followed users", () -> friends.getAdapter().getCount() == 3);
        // Two picked users plus the one member already present make three members.
        clickRow(friends, 0);
        clickRow(friends, 2);
        menu(pick, R.id.action_affirm);
        long id = group.get("groupId").getAsLong();
        waitFor("members added", () -> members(id).size() == 3);
        assertEquals("添加群组成员成功", latestToast());
    }

    /**
     * Set by groupDetailFromChat; the controller lets a test pause and resume the detail screen.
     */
    private ActivityController<GroupDetailActivity> detailController;
    /**
     * The group chat that opened the detail screen; tests check its title and whether it finishes.
     */
    private ConversationActivity chat;

    /**
     * Opens the group chat, uses its group menu item, and checks that the detail screen was
     * started. The screen is then built through a controller rather than follow, so the test can
     * drive its lifecycle. The method returns once the member grid has loaded.
     */
    private GroupDetailActivity groupDetailFromChat(String groupId) {
        RongIM.getInstance().startGroupChat(RuntimeEnvironment.getApplication(), groupId, "");
        chat = openChat();
        shadowOf(chat).clickMenuItem(R.id.actionGroup);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GroupDetailActivity.class.getName(), next.getComponent().getClassName());
        detailController = Robolectric.buildActivity(GroupDetailActivity.class, next).setup();
        GroupDetailActivity detail = detailController.get();
        GridView grid = (GridView) detail.findViewById(R.id.gvGroupMembers);
        waitFor("members", () -> grid.getAdapter().getCount() > 0);
        return detail;
    }

    @Test
    public void groupDetailAddRemoveEditAndDismiss() throws Exception {
        loginAs(1);
        GroupDetailActivity detail = groupDetailFromChat("1");
        GridView grid = (GridView) detail.findViewById(R.id.gvGroupMembers);
        // four members, then the add and remove tiles of the owner
        assertEquals(6, grid.getAdapter().getCount());
        assertEquals(4, App.memberEntities.size());

        clickRow(grid, 4);
        GroupAddActivity add = follow(GroupAddActivity.class);
        ListView followed = list(add.findViewById(R.id.layoutGroupManager));
        waitFor("followed users", () -> followed.getAdapter().getCount() == 3);
        // Row 1 of the followed users is user 4, and the dialog's positive button confirms the
        // add.
        clickRow(followed, 1);
        menu(add, R.id.action_affirm);
        dialogButton(android.R.id.button1);
        waitFor("老王 added", () -> members(1).contains(4L));

        // Pausing and resuming makes the detail screen reload. Five members plus two tiles give
        // seven, and the remove tile is last at index 6.
        detailController.pause().resume();
        waitFor("five members", () -> grid.getAdapter().getCount() == 7);
        clickRow(grid, 6);
        GroupRemoveActivity remove = follow(GroupRemoveActivity.class);
        GridView pickGrid = (GridView) remove.findViewById(R.id.gridViewWithHeaderAndFooter);
        // Picks the first member other than user 1, so the owner never removes itself. The test
        // relies on the remove grid listing members in App.memberEntities order.
        int pickIndex = 0;
        for (int i = 0; i < App.memberEntities.size(); i++) {
            if (!App.memberEntities.get(i).getUserId().equals("1")) {
                pickIndex = i;
                break;
            }
        }
        String gone = App.memberEntities.get(pickIndex).getUserId();
        clickRow(pickGrid, pickIndex);
        menu(remove, R.id.action_affirm);
        dialogButton(android.R.id.button1);
        waitFor("member removed", () -> !members(1).contains(Long.parseLong(gone)));

        tap(detail.findViewById(R.id.layoutEditGroup));
        GroupEditorActivity editor = follow(GroupEditorActivity.class);
        EditText name = (EditText) editor.findViewById(R.id.etGroupName);
        assertEquals("武汉吃货群", name.getText().toString());
        type(name, "武汉美食群");
        // a new picture: picked, then cropped into the file the crop screen was given
        tap(editor.findViewById(R.id.cvGroupPhoto));
        Intent chooser = shadowOf(editor).getNextStartedActivityForResult().intent;
        ArrayList<String> picked = new ArrayList<>();
        picked.add("/sdcard/DCIM/group.png");
        shadowOf(editor).receiveResult(chooser, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));
        Intent crop = shadowOf(editor).getNextStartedActivityForResult().intent;
        File cropped = new File(((String) field(editor, "lastFile")).replace("file://", ""));
        cropped.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cropped)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(editor).receiveResult(crop, Activity.RESULT_OK, null);
        menu(editor, R.id.action_affirm);
        // Saving renames the group, finishes the editor, stores an image path under upload/ and
        // updates the open chat's title.
        waitFor("renamed", () -> "武汉美食群".equals(stateRow("groups", "groupId", 1).get("groupName").getAsString()));
        assertTrue(editor.isFinishing());
        assertTrue(stateRow("groups", "groupId", 1).get("groupImage").getAsString().startsWith("upload/"));
        assertEquals("the chat's title follows", "武汉美食群", ((TextView) chat.findViewById(R.id.activity_title)).getText().toString());

        // A member tile opens that member's profile.
        clickRow(grid, 0);
        assertEquals(PersonalInfoActivity.class.getName(), nextStarted().getComponent().getClassName());
        Button quit = (Button) detail.findViewById(R.id.btnQuitGroup);
        // The owner's quit button dismisses the group. Once confirmed, the group row is deleted
        // and both the detail screen and the chat finish.
        assertEquals("解散群组", quit.getText().toString());
        tap(quit);
        dialogButton(android.R.id.button1);
        waitFor("dismissed", () -> stateRow("groups", "groupId", 1) == null);
        assertTrue(detail.isFinishing());
        assertTrue("the group's chat closes", chat.isFinishing());
    }

    @Test
    public void memberQuitsAGroupFromItsDetail() {
        loginAs(2);
        GroupDetailActivity detail = groupDetailFromChat("1");
        GridView grid = (GridView) detail.findViewById(R.id.gvGroupMembers);
        // members and the add tile only: removing is the owner's
        assertEquals(5, grid.getAdapter().getCount());
        assertEquals(View.GONE, detail.findViewById(R.id.layoutEditGroup).getVisibility());
        Button quit = (Button) detail.findViewById(R.id.btnQuitGroup);
        assertEquals("退出群组", quit.getText().toString());
        tap(quit);
        dialogButton(android.R.id.button1);
        waitFor("left", () -> !members(1).contains(2L));
        assertTrue(detail.isFinishing());
    }

    @Test
    public void groupEditorSavesAgainAfterTheServerRefusedASave() {
        loginAs(1);
        // Loads the group detail the same way the app does, so the editor gets it as its "info"
        // extra.
        final GroupDetail[] detail = new GroupDetail[1];
        GroupManager.getInstance(RuntimeEnvironment.getApplication()).getGroupDetailInfo("1", new OnJsonCallBack<GroupDetail>() {
            @Override
            public void onResponse(GroupDetail data) {
                detail[0] = data;
            }
        });
        waitFor("group detail", () -> detail[0] != null);
        GroupEditorActivity editor = TestSupport.start(GroupEditorActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GroupEditorActivity.class).putExtra("info", detail[0]));
        EditText name = (EditText) editor.findViewById(R.id.etGroupName);
        // A blank name is refused with a toast. The second save must still go through, and the
        // stored image stays unchanged because no picture was chosen.
        type(name, " ");
        menu(editor, R.id.action_affirm);
        waitFor("refusal", () -> "群组名称不能为空".equals(latestToast()));
        type(name, "武汉美食群");
        menu(editor, R.id.action_affirm);
        waitFor("renamed", () -> "武汉美食群".equals(stateRow("groups", "groupId", 1).get("groupName").getAsString()));
        assertEquals("img/group-1.png", stateRow("groups", "groupId", 1).get("groupImage").getAsString());
    }

    @Test
    public void oneFriendIsAddedToAGroup() {
        loginAs(1);
        // Started directly with the group's id and name as extras.
        GroupAddMembersActivity pick = TestSupport.start(GroupAddMembersActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                GroupAddMembersActivity.class).putExtra("groupId", "1").putExtra("groupName", "武汉吃货群"));
        ListView friends = list(pick.findViewById(R.id.viewFriendList));
        waitFor("followed users", () -> friends.getAdapter().getCount() == 3);
        for (int i = 0; i < 3; i++) {
            // Matches user 4 by id rather than by row position, so the list order does not matter.
            if (((User) friends.getAdapter().getItem(i)).getUserId() == 4) clickRow(friends, i);
        }
        menu(pick, R.id.action_affirm);
        waitFor("老王 added", () -> members(1).contains(4L));
    }

    @Test
    public void refusedRequestsReadRefused() {
        loginAs(1);
        RecyclerView requests = ((PullListView) TestSupport.start(ApplyForGroupListActivity.class).findViewById(R.id.pullListView)).getRecyclerView();
        // Row 2 of the incoming requests and row 1 of the user's own requests were both refused.
        waitFor("requests", () -> ((RecyclerViewAdapter<?>) requests.getAdapter()).getList().size() == 3);
        // 阿珍's request to my group, and mine to 宝妈交流群
        assertEquals("已拒绝", ((TextView) recyclerRow(requests, 2).findViewById(R.id.applyForStatusTextView)).getText().toString());
        RecyclerView mine = ((PullListView) TestSupport.start(ApplyForRecordActivity.class).findViewById(R.id.applyRecordPullListView)).getRecyclerView();
        waitFor("my requests", () -> ((RecyclerViewAdapter<?>) mine.getAdapter()).getList().size() == 2);
        assertEquals("已拒绝", ((TextView) recyclerRow(mine, 1).findViewById(R.id.applyForStatusTextView)).getText().toString());
    }

    @Test
    public void memberCheckMarksGoWhenChoiceModeEnds() {
        // One member entity in an adapter, with 90 passed as its third argument.
        List<MemberEntity> members = new ArrayList<>();
        members.add(new MemberEntity(0));
        GroupMemberAdapter adapter = new GroupMemberAdapter(RuntimeEnvironment.getApplication(), members, 90);
        GridView grid = new GridView(RuntimeEnvironment.getApplication());
        adapter.setIsChoice(true);
        View cell = adapter.getView(0, null, grid);
        assertEquals(View.VISIBLE, cell.findViewById(R.id.ivMemberSelectedStatus).getVisibility());
        // The cell from choice mode is passed back as convertView, so the check mark must be
        // hidden again when a cell is reused after choice mode ends.
        adapter.setIsChoice(false);
        assertEquals(View.GONE, adapter.getView(0, cell, grid).findViewById(R.id.ivMemberSelectedStatus).getVisibility());
    }
}
