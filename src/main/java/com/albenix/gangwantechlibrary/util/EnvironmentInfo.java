/*
 * Finds a base storage path and caches it: the external storage root when it is mounted, otherwise
 * the app cache directory.
 */
package com.albenix.gangwantechlibrary.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class EnvironmentInfo {
    private static String sdcardPath;
    private static Context context;
    public static void init(Context mContext){
        context=mContext;
        getSDCardPath();
    }
    // 有SD卡时用SD卡根目录，否则用应用缓存目录
    private static void getSDCardPath(){
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)){
            File sdcardDir = Environment.getExternalStorageDirectory();
            sdcardPath = sdcardDir.getPath();
        }else {
            File sdcardDir = context.getCacheDir();
            sdcardPath = sdcardDir.getPath();
        }
    }

    public static String getSdcardPath() {
        // After the first lookup the cached value is returned. Only init looks the path up again,
        // and the cache-directory case needs init to have set context.
        if(sdcardPath==null){
            getSDCardPath();
        }
        return sdcardPath;
    }
}
