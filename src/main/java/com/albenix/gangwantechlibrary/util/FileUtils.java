package com.albenix.gangwantechlibrary.util;

import java.io.File;

/**
 * 文件夹工具
 */
public class FileUtils {

    /**
     * 创建目录（含上级目录），已存在时不做处理
     */
    public static boolean mkdirFolder(String path) {
        File folder = new File(path);
        return folder.exists() || folder.mkdirs();
    }

    /**
     * 删除目录下的全部文件和子目录，目录本身保留
     */
    public static void removeAllFile(String dir) {
        File[] files = new File(dir).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                removeAllFile(file.getPath());
            }
            file.delete();
        }
    }
}
