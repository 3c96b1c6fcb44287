// Stand-in for the AMap track SDK (com.amap.api.track, not served by any registry): a terminal's last point.
package com.amap.api.track.query.entity;

public class LatestPoint {
    private Point point;

    public Point getPoint() {
        return point;
    }
}
