// Stand-in for the Baidu map SDK (com.baidu.mapapi, not served by any registry): the routes of a driving search: none.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class DrivingRouteResult extends SearchResult {
    public List<DrivingRouteLine> getRouteLines() {
        return new ArrayList<>();
    }
}
