package com.albenix.diandian_android.component.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

/**
 * 文件工具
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
     * 把一行内容追加到文件末尾，文件不存在时新建
     */
    public static boolean writeToFile(String path, String content) {
        Writer writer = null;
        try {
            writer = new OutputStreamWriter(new FileOutputStream(path, true), "UTF-8");
            writer.write(content);
            writer.write("\n");
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
