package com.albenix.diandian_android.component.model;

/**
 * 广告位。type：0 广告页，1 分类商品，2 领取优惠劵，3 店铺；id 是对应页面需要的参数。
 */
public class Banner {
    private long id;
    private int type;
    private String image;

    public long getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getImage() {
        return image;
    }
}
