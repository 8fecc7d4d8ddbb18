/*
 * Adds an append-a-line writer to the library's FileUtils, inheriting the rest unchanged.
 */
package com.albenix.diandian_android.component.util;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

/**
 * 文件工具：库中的 FileUtils，另可把内容追加到文件
 */
public class FileUtils extends com.albenix.gangwantechlibrary.util.FileUtils {

    /**
     * 把一行内容追加到文件末尾，文件不存在时新建
     */
    public static void writeToFile(String path, String content) {
        // Append mode keeps old content and creates a missing file. The writer closes
        // automatically, and an IOException is only printed, so callers get no failure signal.
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(path, true), "UTF-8")) {
            writer.write(content);
            writer.write("\n");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
