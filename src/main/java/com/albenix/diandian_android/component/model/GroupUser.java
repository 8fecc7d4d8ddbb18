/*
 * Join-request record whose fields are filled by reflective JSON mapping, since there is no
 * constructor or setter for them; only status can change afterwards, so code can mark a request
 * "1" or "2" in place.
 */
package com.albenix.diandian_android.component.model;

/**
 * 入群申请。status: "0" 待审核，"1" 已同意，"2" 已拒绝
 */
public class GroupUser {
    private String groupId;
    private String userId;
    private String userName;
    private String avatar;
    private String groupName;
    private String status;

    public String getGroupId() {
        return groupId;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
