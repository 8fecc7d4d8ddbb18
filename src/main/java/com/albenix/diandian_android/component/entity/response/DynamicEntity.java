/*
 * Circle dynamic holding author, text, time, counts and image list, with every scalar kept as a
 * string. Only the praise and comment counts have setters, so they are the only values that can
 * change after loading.
 */
package com.albenix.diandian_android.component.entity.response;

import java.util.List;

/**
 * 圈子动态。createTime 为毫秒数的文本
 */
public class DynamicEntity {
    private String dynamicId;
    private String userId;
    private String nickName;
    private String avatar;
    private String content;
    private String createTime;
    /**
     * Counts are text, so changing one means parsing and formatting it again, for example "4"
     * becomes "5".
     */
    private String praiseNum;
    private String commentNum;
    private List<String> dynamicImages;

    public String getDynamicId() {
        return dynamicId;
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

    public String getCreateTime() {
        return createTime;
    }

    public String getPraiseNum() {
        return praiseNum;
    }

    public void setPraiseNum(String praiseNum) {
        this.praiseNum = praiseNum;
    }

    public String getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(String commentNum) {
        this.commentNum = commentNum;
    }

    public List<String> getDynamicImages() {
        return dynamicImages;
    }
}
