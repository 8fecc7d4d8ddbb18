/*
 * Immutable pair: the id of the changed item and its new value, held as text.
 */
package com.albenix.diandian_android.component.entity.request;

/**
 * 动态的点赞数 / 评论数变化，经事件 2576 / 2577 传给列表
 */
public class CircleChangedEntity {
    private String id;
    private String data;

    public CircleChangedEntity(String id, String data) {
        this.id = id;
        this.data = data;
    }

    public String getId() {
        return id;
    }

    public String getData() {
        return data;
    }
}
