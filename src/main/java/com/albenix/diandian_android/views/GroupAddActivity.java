/*
 * Adds more people to an existing group. Current members come from the static App.memberEntities,
 * and the group id and name come from intent extras; the members are shown as preset choices in
 * the picker. On confirm, already-present members are filtered out of the selection. A dialog then
 * confirms the count, and the server call adds the rest. On success the screen returns the added
 * users to its caller under "selectedmembers" with RESULT_OK. App.memberEntities must be set
 * before this screen starts, or the confirm action is ignored.
 */
package com.albenix.diandian_android.views;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.albenix.diandian_android.App;
import com.albenix.diandian_android.R;
import com.albenix.diandian_android.component.entity.response.MemberEntity;
import com.albenix.diandian_android.component.httpcallback.OnJsonCallBack;
import com.albenix.diandian_android.component.manager.GroupManager;
import com.albenix.diandian_android.component.model.User;
import com.albenix.diandian_android.views.view.GroupManagerList;
import com.albenix.gangwantechlibrary.component.activity.toolbar.ToolBarActivity;
import com.albenix.gangwantechlibrary.util.T;

import java.util.ArrayList;
import java.util.List;

public class GroupAddActivity extends ToolBarActivity {
    private String groupName;
    private String groupId;
    /**
     * Shared through a static App field instead of the intent; null when that field was never set.
     */
    private ArrayList<MemberEntity> members;

    @BindView(R.id.layoutGroupManager)
    GroupManagerList layoutGroupManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_manager);
        ButterKnife.bind(this);
        members = App.memberEntities;
        groupId = getIntent().getStringExtra("groupId");
        groupName = getIntent().getStringExtra("groupName");
        // The picker starts with the current members preset.
        layoutGroupManager.setDefaultGroupMembers(members);

        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Other menu items return false so they stay unhandled here; with members null the
                // confirm item also falls through.
                if (item.getItemId() == R.id.action_affirm && members != null) {
                    ArrayList<User> selectedUser = layoutGroupManager.getSelectedUser();
                    ArrayList<User> selectUsers = new ArrayList<>();
                    //筛选出不包含群成员的另一个集合
                    for (User user : selectedUser) {
                        if (!checkIsDefaultUser(user)) {
                            selectUsers.add(user);
                        }
                    }
                    // Only current members checked means nothing new picked, which prompts to
                    // select members first.
                    if (selectUsers.isEmpty()) {
                        T.show(R.string.please_first_select_member);
                        return true;
                    }

                    showAddMemberDialog(selectUsers);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Compares the user's id in string form with each member's string id, returning true on the
     * first match.
     */
    private boolean checkIsDefaultUser(User user) {
        for (MemberEntity member : members) {
            if (String.valueOf(user.getUserId()).equals(member.getUserId())) {
                return true;
            }
        }
        return false;
    }

    private void checkIsDefault(ArrayList<User> list, User user) {
        for (int i = 0; i < members.size(); i++) {
            if (members.get(i).getUserId().equals(String.valueOf(user.getUserId()))) {
                list.remove(user);
            }
        }
    }

    private void showAddMemberDialog(final ArrayList<User> selectedUser) {
        // Cancelling closes the dialog and changes nothing, leaving the selection as it was.
        new AlertDialog.Builder(this).setTitle("提示")
                .setMessage("确定添加" + selectedUser.size() + "名成员到群组?")
                .setPositiveButton(R.string.action_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        addMemberToGroup(selectedUser);
                    }
                })
                .setNegativeButton(R.string.action_cancel, null)
                .show();
    }

    private void addMemberToGroup(final ArrayList<User> selectedUser) {
        // The group call takes ids as strings, so each numeric user id is converted.
        List<String> userIds = new ArrayList<>();
        for (User user : selectedUser) {
            userIds.add(String.valueOf(user.getUserId()));
        }
        // Only a successful response is handled here; on failure the screen stays open with the
        // base callback's behaviour.
        GroupManager.getInstance(this).addMembersToGroup(groupId, groupName, userIds, new OnJsonCallBack() {
            @Override
            public void onResponse(Object data) {
                T.show(R.string.add_member_success);
                //返回添加成员
                Intent intent = new Intent();
                // Only the newly added users are returned, not the full member list.
                intent.putParcelableArrayListExtra("selectedmembers", selectedUser);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The inflated menu provides the action_affirm item handled in onCreate.
        getMenuInflater().inflate(R.menu.menu_affirm, menu);
        return super.onCreateOptionsMenu(menu);
    }
}
