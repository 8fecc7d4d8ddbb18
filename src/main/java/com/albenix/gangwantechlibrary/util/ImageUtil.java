package com.albenix.gangwantechlibrary.util;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 网络图片加载（Glide）
 */
public class ImageUtil {
    // 列表、头像等小图的解码尺寸
    private static final int SMALL_SIZE = 240;

    public static void displayImage(String url, ImageView imageView) {
        Glide.with(imageView.getContext()).load(url).dontAnimate().into(imageView);
    }

    public static void displaySmallImage(String url, ImageView imageView) {
        Glide.with(imageView.getContext()).load(url).override(SMALL_SIZE, SMALL_SIZE).dontAnimate().into(imageView);
    }

    /**
     * 按原图大小加载，不做缩放解码（轮播图等）
     */
    public static void displayImageAllSize(String url, ImageView imageView) {
        Glide.with(imageView.getContext()).load(url).fitCenter().dontAnimate().into(imageView);
    }

    /**
     * 上传用的图片名：用户 id + 时间戳 + 原文件的扩展名，例如 12_1500000000000.jpg
     */
    public static String createImageName(String path, String userId) {
        String suffix = ".jpg";
        int dot = path.lastIndexOf('.');
        if (dot > path.lastIndexOf('/')) {
            suffix = path.substring(dot);
        }
        return userId + "_" + System.currentTimeMillis() + suffix;
    }
}
