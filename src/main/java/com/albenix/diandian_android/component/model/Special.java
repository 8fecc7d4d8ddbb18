/*
 * Holds one special sale's id, name, image and description as plain fields, each with a getter and
 * setter.
 */
package com.albenix.diandian_android.component.model;

public class Special {
    /**
     * spSaleId reads as 0 and the String fields read as null until their setters run.
     */
    private long spSaleId;
    private String spSaleName;
    private String spSaleImage;
    private String spSaleDesc;

    public long getSpSaleId() {
        return spSaleId;
    }

    public void setSpSaleId(long spSaleId) {
        this.spSaleId = spSaleId;
    }

    public String getSpSaleName() {
        return spSaleName;
    }

    public void setSpSaleName(String spSaleName) {
        this.spSaleName = spSaleName;
    }

    public String getSpSaleImage() {
        return spSaleImage;
    }

    public void setSpSaleImage(String spSaleImage) {
        this.spSaleImage = spSaleImage;
    }

    public String getSpSaleDesc() {
        return spSaleDesc;
    }

    public void setSpSaleDesc(String spSaleDesc) {
        this.spSaleDesc = spSaleDesc;
    }
}
