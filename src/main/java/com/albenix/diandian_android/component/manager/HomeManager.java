/*
 * Singleton that asks for the home screen's nearby data for the current location and user, using
 * the inherited get helper and the shared mContext set by getInstance.
 */
package com.albenix.diandian_android.component.manager;

import android.content.Context;

import com.albenix.diandian_android.R;
import com.albenix.diandian_android.component.httpcallback.OnJsonCallBack;

public class HomeManager extends BaseManager {

    private static HomeManager instance = null;

    private HomeManager() {
    }

    public static synchronized HomeManager getInstance(Context context) {
        if (instance == null) {
            instance = new HomeManager();
        }
        mContext = context;
        return instance;
    }

    public void getHomeNearBy(OnJsonCallBack onJsonCallBack) {
        LocationManager locationManager = LocationManager.getInstance();
        // Forms server_ip/module/longitude/latitude/city?userId=…, with the coordinates turned
        // into text by concatenation and the city inserted as LocationManager returns it.
        String url = String.format("%s/module/%s/%s/%s" + "?userId=" + UserManager.getUserId(), mContext.getString(R.string.server_ip), locationManager.getLongitude() + "", locationManager.getLatitude() + "", locationManager.getCity());
        get(url, onJsonCallBack);
    }
}
