/*
 * Serializable record pairing an id and name with a latitude and longitude position, four money
 * figures, two int counters, a long time value and two String ids. Its natural ordering compares
 * names alone. Collections.sort on a list of these, or a TreeSet of them, arranges entries by
 * name. A TreeSet treats two entries with equal names as duplicates even if their other fields
 * differ.
 */
package com.weldetra.www.master.mvp.bean;

import java.io.Serializable;

/**
 * 轨迹
 */

public class GuiJiBean implements Comparable<GuiJiBean>, Serializable {

    /**
     * Without an explicit serialVersionUID, Java derives one from the class structure, so adding
     * or changing fields makes instances serialized earlier fail to deserialize.
     */
    private String id;
    private String name;
    private double latitude;
    private double longitude;
    private double money_xs;
    private double money_xst;
    private double money_xsd;
    private double money_xstd;
    private String serviceId;

    private int bfNum;
    private int cjNum;
    private long lastTime;

    public long getLastTime() {
        return lastTime;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public double getMoney_xs() {
        return money_xs;
    }

    public void setMoney_xs(double money_xs) {
        this.money_xs = money_xs;
    }

    public double getMoney_xst() {
        return money_xst;
    }

    public void setMoney_xst(double money_xst) {
        this.money_xst = money_xst;
    }

    public double getMoney_xsd() {
        return money_xsd;
    }

    public void setMoney_xsd(double money_xsd) {
        this.money_xsd = money_xsd;
    }

    public double getMoney_xstd() {
        return money_xstd;
    }

    public void setMoney_xstd(double money_xstd) {
        this.money_xstd = money_xstd;
    }

    public int getBfNum() {
        return bfNum;
    }

    public void setBfNum(int bfNum) {
        this.bfNum = bfNum;
    }

    public int getCjNum() {
        return cjNum;
    }

    public void setCjNum(int cjNum) {
        this.cjNum = cjNum;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getLocusId() {
        return locusId;
    }

    public void setLocusId(String locusId) {
        this.locusId = locusId;
    }

    private String locusId;


    /**
     * Uses String.compareTo, which compares UTF-16 code units case-sensitively: "Bob" sorts before
     * "alice" because 'B' is 66 and 'a' is 97. A null name on either side throws
     * NullPointerException.
     */
    @Override
    public int compareTo(GuiJiBean other) {
        return this.name.compareTo(other.name);
    }

}
