// Stand-in for the AMap track SDK (com.amap.api.track, not served by any registry): asks for a terminal's last point.
package com.amap.api.track.query.model;

public class LatestPointRequest {
    private final long serviceId, terminalId;

    public LatestPointRequest(long serviceId, long terminalId) {
        this.serviceId = serviceId;
        this.terminalId = terminalId;
    }

    public String query() {
        return "sid=" + serviceId + "&tid=" + terminalId;
    }
}
