package com.weldetra.www.master.mvp.bean;

import java.io.Serializable;

public class LuXianMXActivityBean implements Serializable {
    private String cid;
    private String scid;
    private String cname;
    private String ccode;
    private String address;
    private String phone;
    private String contact_people;
    private String contact_mobile;
    private String mark;
    private double latitude;
    private double longitude;
    private String lastVisitDate;
    private int lastVisitDateDiff;
    private int visitSign;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getScid() {
        return scid;
    }

    public void setScid(String scid) {
        this.scid = scid;
    }

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public String getCcode() {
        return ccode;
    }

    public void setCcode(String ccode) {
        this.ccode = ccode;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getContact_people() {
        return contact_people;
    }

    public void setContact_people(String contact_people) {
        this.contact_people = contact_people;
    }

    public String getContact_mobile() {
        return contact_mobile;
    }

    public void setContact_mobile(String contact_mobile) {
        this.contact_mobile = contact_mobile;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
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

    public String getLastVisitDate() {
        return lastVisitDate;
    }

    public void setLastVisitDate(String lastVisitDate) {
        this.lastVisitDate = lastVisitDate;
    }

    public int getLastVisitDateDiff() {
        return lastVisitDateDiff;
    }

    public void setLastVisitDateDiff(int lastVisitDateDiff) {
        this.lastVisitDateDiff = lastVisitDateDiff;
    }

    public int getVisitSign() {
        return visitSign;
    }

    public void setVisitSign(int visitSign) {
        this.visitSign = visitSign;
    }
}
