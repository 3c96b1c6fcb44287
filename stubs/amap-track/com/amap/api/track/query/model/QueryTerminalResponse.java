// Stand-in for the AMap track SDK (com.amap.api.track, not served by any registry): answer to a terminal query.
package com.amap.api.track.query.model;

public class QueryTerminalResponse extends BaseResponse {
    public boolean isTerminalExist() {
        return false;
    }

    public long getTid() {
        return 0;
    }
}
