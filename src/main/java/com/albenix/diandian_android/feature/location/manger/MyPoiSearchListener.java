/*
 * Receives POI search results and keeps the matches from the most recent successful search in
 * poiList. A null or not-found result leaves the earlier list in place, and any other error is
 * ignored.
 */
package com.albenix.diandian_android.feature.location.manger;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;

import java.util.List;

public class MyPoiSearchListener  implements OnGetPoiSearchResultListener {
    /**
     * Null until the first NO_ERROR result, then replaced wholesale by each later successful
     * result.
     */
    private List<PoiInfo> poiList;
    @Override
    public void onGetPoiResult(PoiResult poiResult) {

        if (poiResult == null
                || poiResult.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
            return;
        }
        if (poiResult.error == SearchResult.ERRORNO.NO_ERROR) {
            poiList = poiResult.getAllPoi();

        }

    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult result) {
        System.out.print("sssss");
        SearchResult.ERRORNO error = result.error;
        SearchResult.ERRORNO errorno = SearchResult.ERRORNO.NO_ERROR;
        System.out.print("sssss");

    }

}
