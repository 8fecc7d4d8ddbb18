/*
 * Pairs a display type with a file path for one photo item. Both fields are public and mutable,
 * and the only constructor sets them together.
 */
package com.albenix.diandian_android.component.model;

public class PhotoEntity {
    /**
     * item展示类型
     */
    public PhotoType type;

    /**
     * 图片地址
     */
    public String filePath;

    public PhotoEntity(PhotoType type, String filePath) {
        this.type = type;
        this.filePath = filePath;
    }

    public enum PhotoType {
        /**
         * 文件资源
         */
        FILE,
        /**
         * 本地资源
         */
        DRAWABLE,
        /**
         * 删除标识
         */
        DELETE
    }
}
