// Stand-in for the AMap track SDK (com.amap.api.track, not served by any registry): answer to a distance query.
package com.amap.api.track.query.model;

public class DistanceResponse extends BaseResponse {
    public double getDistance() {
        return 0;
    }
}
