package com.weldetra.www.master.bean.bossBean;

import java.io.Serializable;

public class rygl_rywz implements Serializable {
    private String id;
    private String em_name;
    private double latitude;
    private double longitude;
    private int bfs;
    private double xse;
    private double xte;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEm_name() {
        return em_name;
    }

    public void setEm_name(String em_name) {
        this.em_name = em_name;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public int getBfs() {
        return bfs;
    }

    public void setBfs(int bfs) {
        this.bfs = bfs;
    }

    public double getXse() {
        return xse;
    }

    public void setXse(double xse) {
        this.xse = xse;
    }

    public double getXte() {
        return xte;
    }

    public void setXte(double xte) {
        this.xte = xte;
    }
}
