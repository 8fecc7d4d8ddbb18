/*
 * Adds a read-only list of users who praised the dynamic; each user carries only an avatar.
 */
package com.albenix.diandian_android.component.entity.response;

import java.util.List;

/**
 * 动态详情：圈子动态加上点赞用户
 */
public class DynamicDetailEntity extends DynamicEntity {
    private List<PraiseUsersBean> praiseUsers;

    public List<PraiseUsersBean> getPraiseUsers() {
        return praiseUsers;
    }

    public static class PraiseUsersBean {
        private String avatar;

        public String getAvatar() {
            return avatar;
        }
    }
}
