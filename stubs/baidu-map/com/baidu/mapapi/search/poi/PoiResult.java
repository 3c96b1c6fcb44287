// Stand-in for the Baidu map SDK (com.baidu.mapapi, not served by any registry): the places of a POI search: none.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class PoiResult extends SearchResult {
    public List<PoiInfo> getAllPoi() {
        return new ArrayList<>();
    }

    public int getCurrentPageNum() {
        return 0;
    }

    public int getTotalPageNum() {
        return 0;
    }
}
