/*
 * Joined group with id, name and image. sort builds a User sort key from a name, and both
 * getFirstLetter and compareTo delegate to that key, so sort must run on every element before
 * sorting or grouping.
 */
package com.albenix.diandian_android.component.entity.response;

import com.albenix.diandian_android.component.model.User;

/**
 * 我加入的群组，按群名拼音排序
 */
public class GroupEntity implements Comparable<GroupEntity> {
    private String groupId;
    private String groupName;
    private String groupImage;
    /** 排序用：以群名为用户名的 User，拼音规则与好友列表相同 */
    private transient User sortKey;

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getGroupImage() {
        return groupImage;
    }

    /**
     * 按 name 计算拼音与分组字母
     */
    public void sort(String name) {
        sortKey = new User(name);
    }

    public String getFirstLetter() {
        return sortKey.getFirstLetter();
    }

    @Override
    public int compareTo(GroupEntity another) {
        // Ordering follows the User order of the two keys; a missing key on either side throws
        // NullPointerException.
        return sortKey.compareTo(another.sortKey);
    }
}
