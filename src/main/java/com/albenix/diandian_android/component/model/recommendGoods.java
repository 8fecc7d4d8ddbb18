/*
 * Groups an array of Goods under one classify id and name. It is Serializable, so instances can be
 * written with Java serialization.
 */
package com.albenix.diandian_android.component.model;

import java.io.Serializable;

public class recommendGoods implements Serializable{
    private long classifyId;
    private String classifyName;
    /**
     * The setter stores the array reference and the getter returns that same reference, so element
     * changes are seen by both sides. It reads as null until set.
     */
    private Goods goods[];

    public long getClassifyId() {
        return classifyId;
    }

    public void setClassifyId(long classifyId) {
        this.classifyId = classifyId;
    }

    public Goods[] getGoods() {
        return goods;
    }

    public void setGoods(Goods[] goods) {
        this.goods = goods;
    }

    public String getClassifyName() {
        return classifyName;
    }

    public void setClassifyName(String classifyName) {
        this.classifyName = classifyName;
    }
}
