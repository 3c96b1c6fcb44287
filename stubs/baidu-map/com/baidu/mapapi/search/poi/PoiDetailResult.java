// Stand-in for the Baidu map SDK (com.baidu.mapapi, not served by any registry): a result kind of the POI search listener.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {
}
