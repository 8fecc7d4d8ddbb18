/*
 * Shows a group's name, summary, city and members. Any member can leave the group; the owner can
 * also edit it, remove members or dissolve it. Each resume reloads the detail, sets isOwner from
 * the owner id, and only then loads the members, so the member grid is built after ownership is
 * known. The grid holds the real members plus appended action cells, which onMemberClick turns
 * into the add or remove pages. Quitting asks for confirmation, then dissolves or leaves the group
 * depending on isOwner.
 */
package com.albenix.diandian_android.views;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.albenix.diandian_android.App;
import com.albenix.diandian_android.EventCenter;
import com.albenix.diandian_android.R;
import com.albenix.diandian_android.component.entity.response.GroupDetail;
import com.albenix.diandian_android.component.entity.response.MemberEntity;
import com.albenix.diandian_android.component.httpcallback.OnJsonCallBack;
import com.albenix.diandian_android.component.manager.GroupManager;
import com.albenix.diandian_android.component.manager.UserManager;
import com.albenix.diandian_android.util.ScreenUtil;
import com.albenix.diandian_android.views.adapter.GroupMemberAdapter;
import com.albenix.gangwantechlibrary.component.AutoExpendGridView;
import com.albenix.gangwantechlibrary.component.activity.toolbar.ToolBarActivity;
import com.albenix.gangwantechlibrary.util.T;

import java.util.ArrayList;
import java.util.List;

import io.rong.eventbus.EventBus;

/**
 * 群组详情（从群聊菜单进入，extra "targetId" 为群 id）：
 * 成员（添加 / 群主移除）、群资料（群主编辑）、退出或解散群组
 */
public class GroupDetailActivity extends ToolBarActivity {

    private AutoExpendGridView gvGroupMembers;
    private TextView tvGroupName;
    private TextView tvGroupSummary;
    private TextView tvGroupCity;
    private View layoutEditGroup;
    private Button btnQuitGroup;

    private String groupId;
    /**
     * Null until the first detail reply; the edit button, the add-member cell and the quit dialog
     * all read it.
     */
    private GroupDetail groupDetail;
    /**
     * False until the detail reply compares the current user id with the owner id.
     */
    private boolean isOwner = false;
    private GroupMemberAdapter memberAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_detail);
        setTitle(R.string.group_detail);
        groupId = getIntent().getStringExtra("targetId");
        gvGroupMembers = (AutoExpendGridView) findViewById(R.id.gvGroupMembers);
        tvGroupName = (TextView) findViewById(R.id.tvGroupName);
        tvGroupSummary = (TextView) findViewById(R.id.tvGroupSummary);
        tvGroupCity = (TextView) findViewById(R.id.tvGroupCity);
        layoutEditGroup = findViewById(R.id.layoutEditGroup);
        btnQuitGroup = (Button) findViewById(R.id.btnQuitGroup);

        // The adapter starts with no data. Its cell size is one sixth of the screen width, for
        // example 180 px on a screen 1080 px wide.
        memberAdapter = new GroupMemberAdapter(this, null, ScreenUtil.getDeviceWidth(this) / 6);
        gvGroupMembers.setAdapter(memberAdapter);
        gvGroupMembers.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onMemberClick((MemberEntity) memberAdapter.getItem(position));
            }
        });
        layoutEditGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GroupDetailActivity.this, GroupEditorActivity.class);
                // Passes whichever detail was last loaded.
                intent.putExtra("info", groupDetail);
                startActivity(intent);
            }
        });
        btnQuitGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showQuitDialog();
            }
        });
    }

    /**
     * 从添加 / 移除成员、编辑群组页面返回时重新加载
     */
    @Override
    protected void onResume() {
        super.onResume();
        getGroupDetail();
    }

    private void getGroupDetail() {
        GroupManager.getInstance(this).getGroupDetailInfo(groupId, new OnJsonCallBack<GroupDetail>() {
            @Override
            public void onResponse(GroupDetail data) {
                groupDetail = data;
                // The user id is converted to a string before it is compared with the owner id;
                // any mismatch makes the user a plain member.
                isOwner = String.valueOf(UserManager.getUserId()).equals(data.getOwnerId());
                tvGroupName.setText(data.getGroupName());
                tvGroupSummary.setText(data.getGroupSummary());
                tvGroupCity.setText(data.getCityName());
                layoutEditGroup.setVisibility(isOwner ? View.VISIBLE : View.GONE);
                btnQuitGroup.setText(isOwner ? "解散群组" : "退出群组");
                // Members are fetched only at this point, because the grid's trailing cells depend
                // on isOwner.
                getGroupMembers();
            }
        });
    }

    private void getGroupMembers() {
        GroupManager.getInstance(this).getGroupMembers(groupId, new OnJsonCallBack<List<MemberEntity>>() {
            @Override
            public void onResponse(List<MemberEntity> data) {
                // 添加、移除成员页面从 App.memberEntities 读取当前成员
                App.memberEntities = new ArrayList<>(data);
                List<MemberEntity> members = new ArrayList<>(data);
                // An entry of type 1 is appended as the add-member cell, and for the owner an
                // entry of type -1 follows as the remove cell. For example, four members give five
                // cells for a plain member and six for the owner.
                members.add(new MemberEntity(1));
                if (isOwner) {
                    members.add(new MemberEntity(-1));
                }
                memberAdapter.setDatas(members);
                memberAdapter.notifyDataSetChanged();
            }
        });
    }

    private void onMemberClick(MemberEntity member) {
        // Types 1 and -1 are the action cells appended in getGroupMembers; any other type is a
        // real member and opens that member's profile.
        if (member.getType() == 1) {
            Intent intent = new Intent(this, GroupAddActivity.class);
            intent.putExtra("groupId", groupId);
            // groupDetail is already set here, because the action cells are only added after the
            // detail reply.
            intent.putExtra("groupName", groupDetail.getGroupName());
            startActivity(intent);
        } else if (member.getType() == -1) {
            Intent intent = new Intent(this, GroupRemoveActivity.class);
            intent.putExtra("groupId", groupId);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, PersonalInfoActivity.class);
            intent.putExtra("targetId", member.getUserId());
            startActivity(intent);
        }
    }

    private void showQuitDialog() {
        // Until the detail is loaded, isOwner is unknown, so no dialog is shown.
        if (groupDetail == null) {
            return;
        }
        new AlertDialog.Builder(this).setTitle("提示")
                .setMessage(isOwner ? "确定解散该群组?" : "确定退出该群组?")
                .setPositiveButton(R.string.action_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        quitGroup();
                    }
                })
                .setNegativeButton(R.string.action_cancel, null)
                .show();
    }

    private void quitGroup() {
        // One callback serves both requests. On success it posts the event for other screens and
        // closes this page.
        OnJsonCallBack callBack = new OnJsonCallBack() {
            @Override
            public void onResponse(Object data) {
                T.show(isOwner ? "群组已解散" : "已退出群组");
                // 群组列表重新加载，群聊页面关闭
                EventBus.getDefault().post(new EventCenter<String>(2564, groupId));
                finish();
            }
        };
        // The owner can only dissolve the group; other members can only leave it.
        if (isOwner) {
            GroupManager.getInstance(this).dissolutionGroup(groupId, callBack);
        } else {
            GroupManager.getInstance(this).signoutGroup(groupId, callBack);
        }
    }
}
