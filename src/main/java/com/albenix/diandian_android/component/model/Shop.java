/*
 * Describes one shop for display: a long id, name, icon and image strings, an int grade, a
 * preferential type code with its info text, a description and a shopSpecial flag. It implements
 * Serializable, and every field is a primitive or a String, so a whole Shop can be written with
 * Java serialization. There is no logic beyond plain getters and setters.
 */
package com.albenix.diandian_android.component.model;

import java.io.Serializable;

public class Shop implements Serializable{
    private long shopId;
    private String shopName;
    private String shopIcon;
    private String shopImage;
    private int grade;
    /**
     * preferentialType is a bare int whose code values are not defined in this class. It reads as
     * 0 until set, and preferentialInfo is stored independently of it.
     */
    private int preferentialType;
    private String preferentialInfo;
    private String desc;
    /**
     * Being a boolean, its getter uses the isShopSpecial form instead of get. It reads as false
     * until set.
     */
    private boolean shopSpecial;

    public boolean isShopSpecial() {
        return shopSpecial;
    }

    public void setShopSpecial(boolean shopSpecial) {
        this.shopSpecial = shopSpecial;
    }

    public long getShopId() {
        return shopId;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getShopIcon() {
        return shopIcon;
    }

    public void setShopIcon(String shopIcon) {
        this.shopIcon = shopIcon;
    }

    public String getShopImage() {
        return shopImage;
    }

    public void setShopImage(String shopImage) {
        this.shopImage = shopImage;
    }

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public int getPreferentialType() {
        return preferentialType;
    }

    public void setPreferentialType(int preferentialType) {
        this.preferentialType = preferentialType;
    }

    public String getPreferentialInfo() {
        return preferentialInfo;
    }

    public void setPreferentialInfo(String preferentialInfo) {
        this.preferentialInfo = preferentialInfo;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
