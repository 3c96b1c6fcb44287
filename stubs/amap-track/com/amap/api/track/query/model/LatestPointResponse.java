// Stand-in for the AMap track SDK (com.amap.api.track, not served by any registry): answer to a latest-point query.
package com.amap.api.track.query.model;

import com.amap.api.track.query.entity.LatestPoint;

public class LatestPointResponse extends BaseResponse {
    private LatestPoint latestPoint;

    public LatestPoint getLatestPoint() {
        return latestPoint;
    }
}
