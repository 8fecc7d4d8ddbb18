package com.albenix.diandian_android.component.entity.response;

import com.albenix.diandian_android.component.model.User;

/**
 * 我加入的群组，按群名拼音排序
 */
public class GroupEntity implements Comparable<GroupEntity> {
    private String groupId;
    private String groupName;
    private String groupImage;
    private transient String pinYin;
    private transient String firstLetter;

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
     * 按 name 计算拼音与分组字母（与好友列表同一规则）
     */
    public void sort(String name) {
        User user = new User();
        user.setNickName(name);
        pinYin = user.getPinYin();
        firstLetter = user.getFirstLetter();
    }

    public String getFirstLetter() {
        if (firstLetter == null) {
            sort(groupName);
        }
        return firstLetter;
    }

    @Override
    public int compareTo(GroupEntity another) {
        String mine = getFirstLetter();
        String other = another.getFirstLetter();
        // "#" 排在字母之后
        if (!mine.equals(other) && (mine.equals("#") || other.equals("#"))) {
            return mine.equals("#") ? 1 : -1;
        }
        return pinYin.compareTo(another.pinYin);
    }
}
