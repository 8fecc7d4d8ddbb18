/*
 * Reuses the contact list for adding or removing group members, with the existing members
 * preselected. Both entry points end in setDefaultMembers, which makes sure an adapter exists and
 * stores the users. The parent class then checks and locks them once its fetch completes.
 */
package com.albenix.diandian_android.views.view;

import android.content.Context;
import android.util.AttributeSet;

import com.albenix.diandian_android.component.entity.response.MemberEntity;
import com.albenix.diandian_android.component.model.User;

import java.util.ArrayList;
import java.util.List;

/**
 * 群聊 添加成员/删除成员 页面中的通讯录列表展示界面
 */
public class GroupManagerList extends FriendsList {

    public GroupManagerList(Context context) {
        super(context);
    }

    public GroupManagerList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置默认显示群内成员，勾选状态
     *
     * @param users 群内成员（转换成本系统 User 类型）
     */
    public void setDefaultMembers(List<User> users) {
        // Creates the adapter if none exists yet.
        if (adapter == null) {
            initAdapter();
        }
        // Null or empty input leaves any earlier stored defaults in place.
        if (users == null || users.size() < 1) {
            return;
        }
        setDefaultMemberLists(users);
    }

    /**
     * 设置默认显示群内成员，勾选状态
     *
     * @param users 群内成员（转换成本系统 User 类型）
     */
    public void setDefaultGroupMembers(List<MemberEntity> users) {
        if (users == null || users.size() < 1) {
            return;
        }

        List<User> userList = new ArrayList<User>();
        for (MemberEntity member : users) {
            // Only the id is used later for matching against loaded users.
            User user = new User(member.getUserName());
            // Long.parseLong throws NumberFormatException if a member id is not numeric.
            user.setUserId(Long.parseLong(member.getUserId()));
            userList.add(user);
        }
        setDefaultMembers(userList);
    }
}
