// Stand-in for the AMap track SDK (com.amap.api.track, not served by any registry): looks a terminal up by name.
package com.amap.api.track.query.model;

public class QueryTerminalRequest {
    public QueryTerminalRequest(long serviceId, String terminal) {
    }
}
