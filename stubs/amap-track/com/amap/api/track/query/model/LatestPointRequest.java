// Stand-in for the AMap track SDK (com.amap.api.track, not served by any registry): asks for a terminal's last point.
package com.amap.api.track.query.model;

public class LatestPointRequest {
    public LatestPointRequest(long serviceId, long terminalId) {
    }
}
