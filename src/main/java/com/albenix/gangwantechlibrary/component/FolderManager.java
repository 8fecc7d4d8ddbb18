/*
 * Process-wide singleton that creates app folders and remembers their paths under string keys.
 * Each create method makes the directory through FileUtils and then maps the key to the path.
 * getPath returns null for a key that was never registered, and registering a key again replaces
 * its path.
 */
package com.albenix.gangwantechlibrary.component;

import android.content.Context;

import com.albenix.gangwantechlibrary.util.EnvironmentInfo;
import com.albenix.gangwantechlibrary.util.FileUtils;

import java.util.HashMap;

/**
 * app用到的各种总文件夹的管理器
 */

public class FolderManager {

    private FolderManager() {

    }

    HashMap<String, String> folderMap = new HashMap<>();

    /**
     * Created eagerly when the class loads, so getInstance needs no locking.
     */
    private static FolderManager ourInstance = new FolderManager();

    public static FolderManager getInstance() {
        return ourInstance;
    }

    public void createSdCardFolder(String key, String folder) {
        // The folder string is joined directly onto the base path with no separator added.
        String folderPath = EnvironmentInfo.getSdcardPath() + folder;
        FileUtils.mkdirFolder(folderPath);
        folderMap.put(key, folderPath);
    }

    public void createCacheFolder(Context context, String key, String folder) {
        String folderPath = context.getCacheDir() + folder;
        FileUtils.mkdirFolder(folderPath);
        folderMap.put(key, folderPath);
    }

    public void create(String key, String folderPath) {
        FileUtils.mkdirFolder(folderPath);
        folderMap.put(key, folderPath);
    }

    public String getPath(String key) {
        return folderMap.get(key);
    }
}
