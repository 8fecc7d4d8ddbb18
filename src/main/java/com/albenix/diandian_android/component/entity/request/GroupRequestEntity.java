/*
 * Request body for creating a group, with setters only and no getters. Values reach it only
 * through the setters below.
 */
package com.albenix.diandian_android.component.entity.request;

/**
 * 创建群组的请求参数
 */
public class GroupRequestEntity {
    private String groupImage;
    private String groupName;
    private String cityName;
    private String groupSummary;
    /**
     * ownerId is a primitive, so it is 0 when never set, while status is a boxed Long that stays
     * null until set.
     */
    private long ownerId;
    private Long status;

    public void setGroupImage(String groupImage) {
        this.groupImage = groupImage;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setGroupSummary(String groupSummary) {
        this.groupSummary = groupSummary;
    }

    public void setOwnerId(long ownerId) {
        this.ownerId = ownerId;
    }

    public void setStatus(Long status) {
        this.status = status;
    }
}
