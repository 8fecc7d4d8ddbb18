/*
 * Adds friends picked from a FriendsList to an existing group whose id and name arrive as intent
 * extras. The confirm menu item runs createGroup. That checks that someone is selected and then
 * sends the chosen user ids to the group service. The screen closes only after a successful
 * response.
 */
package com.albenix.diandian_android.views;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.albenix.diandian_android.R;
import com.albenix.diandian_android.component.httpcallback.OnJsonCallBack;
import com.albenix.diandian_android.component.manager.GroupManager;
import com.albenix.diandian_android.component.model.User;
import com.albenix.diandian_android.views.view.FriendsList;
import com.albenix.gangwantechlibrary.component.activity.toolbar.ToolBarActivity;
import com.albenix.gangwantechlibrary.util.T;

import java.util.ArrayList;
import java.util.List;

public class GroupAddMembersActivity extends ToolBarActivity {

    @BindView(R.id.viewFriendList)
    FriendsList viewFriendList;
    private String groupName;
    private String groupId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_creategroup);
        ButterKnife.bind(this);
        setTitle(R.string.create_group);
        groupId = getIntent().getStringExtra("groupId");
        groupName = getIntent().getStringExtra("groupName");
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.action_affirm) {
                    createGroup();
                }
                // Returns true for every item, so this listener consumes all menu clicks, not just
                // confirm.
                return true;
            }
        });
    }

    private void createGroup() {
        List<User> selectUser = viewFriendList.getSelectedUser();
        // A null list or no selected user shows a message and sends nothing.
        if (selectUser == null || selectUser.size() < 1) {
            T.show(R.string.create_group_no_none);
            return;
        }
        // Unlike GroupAddActivity, the selection is not checked against existing members before
        // sending.
        addMembersToGroup(selectUser);
    }

    private void addMembersToGroup(List<User> selectUser) {
        // The group call takes ids as strings, so each user id is converted.
        List<String> userIds = new ArrayList<>();
        for (User user : selectUser) {
            userIds.add(String.valueOf(user.getUserId()));
        }
        // No failure handler is set, so on error the screen stays open with the base callback's
        // behaviour.
        GroupManager.getInstance(this).addMembersToGroup(groupId, groupName, userIds, new OnJsonCallBack() {
            @Override
            public void onResponse(Object data) {
                T.show("添加群组成员成功");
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
