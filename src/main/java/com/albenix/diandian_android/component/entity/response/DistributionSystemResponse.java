/*
 * Read-only response holding two lists of PersonalEntity, one per upline level, returned exactly
 * as stored.
 */
package com.albenix.diandian_android.component.entity.response;

import java.util.List;

/**
 * 分销上级：super_class 我的推荐人，grandSuper_class 推荐人的推荐人（各 0..1 人）
 */
public class DistributionSystemResponse {
    private List<PersonalEntity> super_class;
    private List<PersonalEntity> grandSuper_class;

    public List<PersonalEntity> getSuper_class() {
        return super_class;
    }

    public List<PersonalEntity> getGrandSuper_class() {
        return grandSuper_class;
    }
}
