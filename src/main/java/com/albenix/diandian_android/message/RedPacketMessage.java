/*
 * Carries a red-packet chat message's sender nickname, amount and avatar as three strings. It is
 * built through obtain and passed between components as a Parcel. writeToParcel and CREATOR must
 * agree on field order, since the parcel holds only the raw strings.
 */
package com.albenix.diandian_android.message;

import android.os.Parcel;

import io.rong.imlib.model.MessageContent;

/**
 * 红包消息：发送人昵称、头像和金额
 */
public class RedPacketMessage extends MessageContent {
    private String nickName;
    private String money;
    private String avatar;

    private RedPacketMessage(String nickName, String money, String avatar) {
        this.nickName = nickName;
        this.money = money;
        this.avatar = avatar;
    }

    public static RedPacketMessage obtain(String nickName, String money, String avatar) {
        return new RedPacketMessage(nickName, money, avatar);
    }

    public String getNickName() {
        return nickName;
    }

    public String getMoney() {
        return money;
    }

    public String getAvatar() {
        return avatar;
    }

    @Override
    public int describeContents() {
        // 0 says the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(nickName);
        dest.writeString(money);
        dest.writeString(avatar);
    }

    public static final Creator<RedPacketMessage> CREATOR = new Creator<RedPacketMessage>() {
        @Override
        public RedPacketMessage createFromParcel(Parcel source) {
            // Java evaluates the three readString calls left to right, so they take nickName,
            // money and avatar in the order writeToParcel wrote them.
            return new RedPacketMessage(source.readString(), source.readString(), source.readString());
        }

        @Override
        public RedPacketMessage[] newArray(int size) {
            return new RedPacketMessage[size];
        }
    };
}
