// Stand-in for the Baidu map SDK (com.baidu.mapapi, not served by any registry): a result kind of the route plan listener.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class WalkingRouteResult extends SearchResult {
}
