/*
 * Holds one visit route as a mutable record of id strings, route name fields, a count, creation
 * time, dates and two int flags, read and written only through getter and setter pairs. No value
 * is derived or validated, so each getter hands back exactly what was last set.
 */
package com.weldetra.www.master.mvp.bean;

/**
 * FileName: BaiFangLuXianFragmentBean
 * Profile:拜访 - 拜访路线 - 一个具体的拜访路线
 */
public class BaiFangLuXianFragmentBean {

    /**
     * The id is a String here, so equality checks between routes need equals, not ==.
     */
    private String cid;
    private String employeeid;
    private String linename;
    private String line;
    private String linename_order;
    /**
     * Starts at 0 and changes only through setNum; the class does not count anything itself.
     */
    private int num;
    private String enterprise_id;
    /**
     * Creation time is a long while begin_date and end_date are strings, so comparing them needs
     * converting one side first.
     */
    private long createdtime;
    private String begin_date;
    private String end_date;
    /**
     * Both signs are bare ints with no constants here; an instance from the no-argument
     * constructor starts with both at 0.
     */
    private int recommendSign;
    private int visitingSign;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getEmployeeid() {
        return employeeid;
    }

    public void setEmployeeid(String employeeid) {
        this.employeeid = employeeid;
    }

    public String getLinename() {
        return linename;
    }

    public void setLinename(String linename) {
        this.linename = linename;
    }

    public String getLine() {
        return line;
    }

    public void setLine(String line) {
        this.line = line;
    }

    public String getLinename_order() {
        return linename_order;
    }

    public void setLinename_order(String linename_order) {
        this.linename_order = linename_order;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getEnterprise_id() {
        return enterprise_id;
    }

    public void setEnterprise_id(String enterprise_id) {
        this.enterprise_id = enterprise_id;
    }

    public long getCreatedtime() {
        return createdtime;
    }

    public void setCreatedtime(long createdtime) {
        this.createdtime = createdtime;
    }

    public String getBegin_date() {
        return begin_date;
    }

    public void setBegin_date(String begin_date) {
        this.begin_date = begin_date;
    }

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public int getRecommendSign() {
        return recommendSign;
    }

    public void setRecommendSign(int recommendSign) {
        this.recommendSign = recommendSign;
    }

    public int getVisitingSign() {
        return visitingSign;
    }

    public void setVisitingSign(int visitingSign) {
        this.visitingSign = visitingSign;
    }
}
