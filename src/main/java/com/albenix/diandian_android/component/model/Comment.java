package com.albenix.diandian_android.component.model;

/**
 * 动态的评论，createTime 为毫秒
 */
public class Comment {
    private String commentId;
    private String userId;
    private String nickName;
    private String avatar;
    private String content;
    private long createTime;

    public String getCommentId() {
        return commentId;
    }

    public String getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getContent() {
        return content;
    }

    public long getCreateTime() {
        return createTime;
    }
}
