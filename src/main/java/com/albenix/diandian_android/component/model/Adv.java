/*
 * Holds one advertisement's id, image, name and content as plain fields, each with a getter and
 * setter and no validation.
 */
package com.albenix.diandian_android.component.model;

public class Adv {
    /**
     * advId is a long and reads as 0 until set, while the String fields read as null.
     */
    private long advId;
    private String advImage;
    private String advName;
    private String advContent;

    public long getAdvId() {
        return advId;
    }

    public void setAdvId(long advId) {
        this.advId = advId;
    }

    public String getAdvImage() {
        return advImage;
    }

    public void setAdvImage(String advImage) {
        this.advImage = advImage;
    }

    public String getAdvName() {
        return advName;
    }

    public void setAdvName(String advName) {
        this.advName = advName;
    }

    public String getAdvContent() {
        return advContent;
    }

    public void setAdvContent(String advContent) {
        this.advContent = advContent;
    }
}
