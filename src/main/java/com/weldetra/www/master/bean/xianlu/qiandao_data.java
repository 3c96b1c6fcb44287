/*
 * Serializable record tied to a csid and csname, carrying in and out time values and a
 * longitude/latitude pair. xianlu_data holds lists of these in its qiandaolist.
 */
package com.weldetra.www.master.bean.xianlu;

import java.io.Serializable;

public class qiandao_data implements Serializable {
    private static final long serialVersionUID = -2096510156519891906L;
    private String csid;
    /**
     * intotime and outtime are set separately, default to 0, and are not compared with each other
     * here.
     */
    private long intotime;
    private long outtime;
    private String csname;

    /**
     * Primitive doubles default to 0.0, so an unset position cannot be told apart from coordinates
     * 0,0.
     */
    private double longitude;
    private double latitude;

    public String getCsid() {
        return csid;
    }

    public void setCsid(String csid) {
        this.csid = csid;
    }

    public long getIntotime() {
        return intotime;
    }

    public void setIntotime(long intotime) {
        this.intotime = intotime;
    }

    public long getOuttime() {
        return outtime;
    }

    public void setOuttime(long outtime) {
        this.outtime = outtime;
    }

    public String getCsname() {
        return csname;
    }

    public void setCsname(String csname) {
        this.csname = csname;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }
}
