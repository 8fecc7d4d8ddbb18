package com.albenix.diandian_android.component.entity.response;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态详情，带点赞用户
 */
public class DynamicDetailEntity {
    private String dynamicId;
    private String nickName;
    private String avatar;
    private String content;
    private String createTime;
    private String praiseNum;
    private String commentNum;
    private List<String> dynamicImages;
    private List<PraiseUsersBean> praiseUsers;

    public String getDynamicId() {
        return dynamicId;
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

    public String getCreateTime() {
        return createTime;
    }

    public String getPraiseNum() {
        return praiseNum;
    }

    public String getCommentNum() {
        return commentNum;
    }

    public List<String> getDynamicImages() {
        if (dynamicImages == null) {
            dynamicImages = new ArrayList<>();
        }
        return dynamicImages;
    }

    public List<PraiseUsersBean> getPraiseUsers() {
        if (praiseUsers == null) {
            praiseUsers = new ArrayList<>();
        }
        return praiseUsers;
    }

    public static class PraiseUsersBean {
        private String avatar;

        public String getAvatar() {
            return avatar;
        }
    }
}
