// Stand-in for the AMap track SDK (com.amap.api.track, not served by any registry): asks for a terminal's tracks in a time span.
package com.amap.api.track.query.model;

public class QueryTrackRequest {
    public QueryTrackRequest(long serviceId, long terminalId, long trackId, long startTime, long endTime, int denoise,
                             int bindRoad, int threshold, int recoupMode, int recoup, int recoupGap, int order, int page,
                             int pageSize) {
    }
}
