// Stand-in for the AMap track SDK (com.amap.api.track, not served by any registry): asks for the distance a terminal covered.
package com.amap.api.track.query.model;

public class DistanceRequest {
    private final long serviceId, terminalId, startTime, endTime, trackId;

    public DistanceRequest(long serviceId, long terminalId, long startTime, long endTime, long trackId) {
        this.serviceId = serviceId;
        this.terminalId = terminalId;
        this.startTime = startTime;
        this.endTime = endTime;
        this.trackId = trackId;
    }

    public String query() {
        return "sid=" + serviceId + "&tid=" + terminalId + "&trid=" + trackId + "&starttime=" + startTime + "&endtime=" + endTime;
    }
}
