// Stand-in for the AMap track SDK (com.amap.api.track, not served by any registry): answer to a terminal query (tid 0: no such terminal).
package com.amap.api.track.query.model;

public class QueryTerminalResponse extends BaseResponse {
    private long tid;

    public boolean isTerminalExist() {
        return tid > 0;
    }

    public long getTid() {
        return tid;
    }
}
