/*
 * Parcelable group detail with six string fields. The Parcel constructor and writeToParcel handle
 * the fields in the same order, and that order must stay aligned or values land in the wrong
 * fields.
 */
package com.albenix.diandian_android.component.entity.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 群组详情（群资料页、群组编辑、聊天群信息）
 */
public class GroupDetail implements Parcelable {
    private String groupId;
    private String groupName;
    private String groupImage;
    private String groupSummary;
    private String cityName;
    private String ownerId;

    /**
     * This is the only constructor, and it is protected, so instances here come from CREATOR when
     * data is unparcelled.
     */
    protected GroupDetail(Parcel in) {
        groupId = in.readString();
        groupName = in.readString();
        groupImage = in.readString();
        groupSummary = in.readString();
        cityName = in.readString();
        ownerId = in.readString();
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getGroupImage() {
        return groupImage;
    }

    public String getGroupSummary() {
        return groupSummary;
    }

    public String getCityName() {
        return cityName;
    }

    public String getOwnerId() {
        return ownerId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order mirrors the constructor: groupId, groupName, groupImage, groupSummary,
        // cityName, ownerId. A new field must be added at the same position in both places.
        dest.writeString(groupId);
        dest.writeString(groupName);
        dest.writeString(groupImage);
        dest.writeString(groupSummary);
        dest.writeString(cityName);
        dest.writeString(ownerId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static field to rebuild instances, for example from Intent extras.
     */
    public static final Creator<GroupDetail> CREATOR = new Creator<GroupDetail>() {
        @Override
        public GroupDetail createFromParcel(Parcel in) {
            return new GroupDetail(in);
        }

        @Override
        public GroupDetail[] newArray(int size) {
            // Returns an array of the requested size with every slot null.
            return new GroupDetail[size];
        }
    };
}
