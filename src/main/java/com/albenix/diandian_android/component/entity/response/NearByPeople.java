package com.albenix.diandian_android.component.entity.response;

/**
 * 附近的人。isFriend 为 "1" 表示已关注。
 */
public class NearByPeople {
    private String userId;
    private String nickName;
    private String avatar;
    private String sign;
    private String isFriend;

    public String getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getSign() {
        return sign;
    }

    public String getIsFriend() {
        return isFriend;
    }

    public void setIsFriend(String isFriend) {
        this.isFriend = isFriend;
    }
}
