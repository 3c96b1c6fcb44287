// Stand-in for the AMap track SDK (com.amap.api.track, not served by any registry): asks for a terminal's tracks in a time span.
// Denoise, road binding and recoup options are kept by the real service only; the stand-in sends the span and the page.
package com.amap.api.track.query.model;

public class QueryTrackRequest {
    private final long serviceId, terminalId, trackId, startTime, endTime;
    private final int page, pageSize;

    public QueryTrackRequest(long serviceId, long terminalId, long trackId, long startTime, long endTime, int denoise,
                             int bindRoad, int threshold, int recoupMode, int recoup, int recoupGap, int order, int page,
                             int pageSize) {
        this.serviceId = serviceId;
        this.terminalId = terminalId;
        this.trackId = trackId;
        this.startTime = startTime;
        this.endTime = endTime;
        this.page = page;
        this.pageSize = pageSize;
    }

    public String query() {
        return "sid=" + serviceId + "&tid=" + terminalId + "&trid=" + trackId + "&starttime=" + startTime + "&endtime=" + endTime
                + "&page=" + page + "&pagesize=" + pageSize;
    }
}
