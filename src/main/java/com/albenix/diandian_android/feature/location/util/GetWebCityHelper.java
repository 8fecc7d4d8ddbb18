/*
 * Holds the single instance that fetches the list of service cities. getServiceCityList starts a
 * web request whose response is handed to process, and it returns the shared static list right
 * away.
 */
package com.albenix.diandian_android.feature.location.util;

import com.albenix.diandian_android.R;
import com.albenix.diandian_android.component.model.ServiceCity;
import com.albenix.diandian_android.component.util.AppContextUtil;
import com.albenix.diandian_android.component.util.HttpUtil;
import com.albenix.diandian_android.component.util.IProcessor;

import java.util.ArrayList;
import java.util.List;

public class GetWebCityHelper implements IProcessor {
    /**
     * Created on the first getInstance call and reused after that.
     */
    private static GetWebCityHelper instance;
    private static List<ServiceCity> serviceCityList;
    private GetWebCityHelper() {
    }

    public static GetWebCityHelper getInstance() {
        if (instance == null) {
            instance = new GetWebCityHelper();
        }
        return instance;
    }

    public List<ServiceCity> getServiceCityList() {
        // Each call replaces the shared list with a new empty one and returns it while the request
        // is still running. Any list returned by an earlier call is no longer the one held here.
        serviceCityList =new ArrayList<>();
        // The request URL is read from a string resource rather than built here.
        String urlString = AppContextUtil.getContext().getResources().getString(R.string.action_sign_in_short);
        HttpUtil.getWeb(urlString, this);
        return serviceCityList;
    }


    @Override
    public void process(String response) {
    }
}
