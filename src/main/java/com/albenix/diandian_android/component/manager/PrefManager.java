/*
 * Keeps first-launch state in the intro_slider preferences: a boolean flag plus the app version
 * name recorded when the flag was last written.
 */
package com.albenix.diandian_android.component.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.albenix.gangwantechlibrary.App;

public class PrefManager {
    SharedPreferences pref;
    Context _context;
    SharedPreferences.Editor editor;
    /**
     * 0 is the value of Context.MODE_PRIVATE.
     */
    int PRIVATE_MODE = 0;

    private static final String PREF_NAME = "intro_slider";
    private static final String IS_FIRST_TIME_LAUNCH = "IsFirstTimeLaunch";
    private static final String VERSION_CODE = "version_code";

    public PrefManager(Context _context) {
        this._context = _context;
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();
    }

    public void setFirstTimeLaunch(boolean isFirstTime) {
        // Writes the flag and the current version name together, and commit saves them
        // synchronously.
        editor.putBoolean(IS_FIRST_TIME_LAUNCH, isFirstTime);
        String versionCode = App.getAppVersionName(_context);
        editor.putString(VERSION_CODE, versionCode);
        editor.commit();
    }

    public boolean isFirstTimeLaunch() {
        // Reads false when the flag has never been written.
        return pref.getBoolean(IS_FIRST_TIME_LAUNCH, false);
    }

    public boolean isTimeLaunch() {
        String versionCode = App.getAppVersionName(_context);
        // Gives true only when the version name saved by setFirstTimeLaunch matches the running
        // app's, so after an update, or before anything is saved, it gives false.
        if (!pref.getString(VERSION_CODE, "").equals(versionCode)) {
            return false;
        }
        return true;
    }

}
