/*
 * Interface with two getters that banner page data implements; callers read only the title and
 * image through it.
 */
package com.albenix.gangwantechlibrary.component;

/**
 * 轮播图的一页：图片地址和标题
 */
public interface Banner {
    String getTitle();

    String getImage();
}
