/*
 * Six string fields written to and read from a Parcel in one fixed order: groupId, groupName,
 * groupImage, groupSummary, number, ownerId. The protected Parcel constructor is the only
 * constructor, and CREATOR uses it to rebuild instances.
 */
package com.albenix.diandian_android.component.entity.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 首页附近群组，经 Intent 交给 GroupInfoActivity，所以是 Parcelable。
 */
public class HomeGroupEntity implements Parcelable {
    private String groupId;
    private String groupName;
    private String groupImage;
    private String groupSummary;
    /**
     * The member count is kept as text and never parsed here.
     */
    private String number;
    private String ownerId;

    protected HomeGroupEntity(Parcel in) {
        groupId = in.readString();
        groupName = in.readString();
        groupImage = in.readString();
        groupSummary = in.readString();
        number = in.readString();
        ownerId = in.readString();
    }

    /**
     * Rebuilds entities from a Parcel, and newArray returns an array whose slots are all null.
     */
    public static final Creator<HomeGroupEntity> CREATOR = new Creator<HomeGroupEntity>() {
        @Override
        public HomeGroupEntity createFromParcel(Parcel in) {
            return new HomeGroupEntity(in);
        }

        @Override
        public HomeGroupEntity[] newArray(int size) {
            return new HomeGroupEntity[size];
        }
    };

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

    public String getNumber() {
        return number;
    }

    public String getOwnerId() {
        return ownerId;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the value is 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This must match the constructor's read order; swapping two writes would silently swap
        // those values on the receiving side.
        dest.writeString(groupId);
        dest.writeString(groupName);
        dest.writeString(groupImage);
        dest.writeString(groupSummary);
        dest.writeString(number);
        dest.writeString(ownerId);
    }
}
