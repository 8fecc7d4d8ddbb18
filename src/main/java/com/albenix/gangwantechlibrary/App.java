/*
 * Application subclass that passes itself to T.init when the process starts. It also provides a
 * static lookup of the running package's version name from the package manager.
 */
package com.albenix.gangwantechlibrary;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;

import com.albenix.gangwantechlibrary.util.T;

public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        T.init(this);
    }

    /**
     * 当前应用的版本名称，取不到时为空字符串
     */
    public static String getAppVersionName(Context context) {
        try {
            // Queries the app's own package with no flags and returns only its versionName.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }
}
