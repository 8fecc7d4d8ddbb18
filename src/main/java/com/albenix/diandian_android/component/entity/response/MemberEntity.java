package com.albenix.diandian_android.component.entity.response;

/**
 * 群成员。type: 1 “添加成员”格，-1 “删除成员”格，其余为真实成员
 */
public class MemberEntity {
    private String userId;
    private String userName;
    private String nickName;
    private String avatar;
    private int type;

    public MemberEntity(int type) {
        this.type = type;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getType() {
        return type;
    }
}
