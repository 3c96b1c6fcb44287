/*
 * Holds one sign record: a name, a coordinate pair, two further double values, a duration kept as
 * a String and two long times, all through plain accessors.
 */
package com.weldetra.www.master.bean.bossBean;

import java.io.Serializable;

public class EmpSign implements Serializable {

    /**
     * Fixed at 1L; changing it makes previously serialized EmpSign instances fail to deserialize.
     */
    private static final long serialVersionUID = 1L;
    private String cname;
    /**
     * Both coordinates are primitives declared together, so an unset record reads 0.0 for each
     * rather than null.
     */
    private double latitude, longitude;
    private double xse;
    private double xte;
    private String duration;
    /**
     * intotime, outtime and duration are stored independently of each other, so a caller that
     * changes one must update the others itself.
     */
    private long intotime;
    private long outtime;

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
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

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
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


}
