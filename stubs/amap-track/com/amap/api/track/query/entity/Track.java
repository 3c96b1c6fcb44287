// Stand-in for the AMap track SDK (com.amap.api.track, not served by any registry): one track with its points.
package com.amap.api.track.query.entity;

import java.util.List;

public class Track {
    private List<Point> points;
    private double distance;

    public List<Point> getPoints() {
        return points;
    }

    public double getDistance() {
        return distance;
    }
}
