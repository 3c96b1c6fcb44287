package com.weldetra.www.master.bean;

import java.io.Serializable;

public class gps_location_bean implements Serializable {
    private double x;
    private double y;
    private long times;

    public double getX() {
        return x;
    }

    public void setX(double x) {
        this.x = x;
    }

    public double getY() {
        return y;
    }

    public void setY(double y) {
        this.y = y;
    }

    public long getTimes() {
        return times;
    }

    public void setTimes(long times) {
        this.times = times;
    }
}
