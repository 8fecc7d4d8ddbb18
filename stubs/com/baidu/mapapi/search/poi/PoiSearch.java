// Stand-in for the map SDK's place search: finds the known places of a city whose name or address holds the keyword.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {
    private OnGetPoiSearchResultListener listener;

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    /**
     * Drops the listener; a search started before answers no one.
     */
    public void destroy() {
        listener = null;
    }

    /**
     * Answers on the main thread through the listener. "北京" and "北京市" name the same city.
     */
    public boolean searchInCity(PoiCitySearchOption option) {
        String city = cityName(option.city);
        String keyword = option.keyword.trim();
        List<PoiInfo> found = new ArrayList<>();
        for (PoiInfo place : SDKInitializer.places()) {
            if (cityName(place.city).equals(city) && (place.name.contains(keyword) || place.address.contains(keyword))) {
                found.add(place);
            }
        }
        final PoiResult result = found.isEmpty()
                ? new PoiResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, null)
                : new PoiResult(SearchResult.ERRORNO.NO_ERROR, found);
        final OnGetPoiSearchResultListener target = listener;
        if (target != null) {
            new Handler(Looper.getMainLooper()).post(() -> target.onGetPoiResult(result));
        }
        return true;
    }

    private static String cityName(String city) {
        String name = city == null ? "" : city.trim();
        return name.endsWith("市") ? name.substring(0, name.length() - 1) : name;
    }
}
