// Stand-in for the AMap track SDK (com.amap.api.track, not served by any registry): asks for the distance a terminal covered.
package com.amap.api.track.query.model;

public class DistanceRequest {
    public DistanceRequest(long serviceId, long terminalId, long startTime, long endTime, long trackId) {
    }
}
