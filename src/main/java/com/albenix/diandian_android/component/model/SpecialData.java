/*
 * Read-only topic entry mapped from JSON: a long id and a cover image string.
 */
package com.albenix.diandian_android.component.model;

/**
 * 专题：封面图，点击按 id 打开广告页。
 */
public class SpecialData {
    private long id;
    private String coverImage;

    public long getId() {
        return id;
    }

    public String getCoverImage() {
        return coverImage;
    }
}
