package com.albenix.diandian_android.component.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品分类及其商品数。children 是下一级分类，没有时为空列表（不为 null）。
 */
public class ClassifyDetail {
    private long classifyId;
    private String classifyName;
    private int goodsSize;
    private List<ClassifyDetail> children = new ArrayList<>();

    public long getClassifyId() {
        return classifyId;
    }

    public String getClassifyName() {
        return classifyName;
    }

    public int getGoodsSize() {
        return goodsSize;
    }

    public List<ClassifyDetail> getChildren() {
        return children;
    }
}
