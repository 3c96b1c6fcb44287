// Stand-in for the AMap track SDK (com.amap.api.track, not served by any registry): one tracked point.
package com.amap.api.track.query.entity;

public class Point {
    private double lat, lng, speed, accuracy;
    private long time;

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public double getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public double getAccuracy() {
        return accuracy;
    }
}
