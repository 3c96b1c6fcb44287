// Stand-in for the AMap track SDK (com.amap.api.track, not served by any registry): answer to a distance query (metres).
package com.amap.api.track.query.model;

public class DistanceResponse extends BaseResponse {
    private double distance;

    public double getDistance() {
        return distance;
    }
}
