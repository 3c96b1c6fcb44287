/*
 * Holds one visit detail: who visited which customer, entry and exit times in two forms, a
 * duration and two counters, all set and read through getter and setter pairs with no logic
 * between them. Nothing ties the paired time fields or the duration to each other.
 */
package com.weldetra.www.master.mvp.bean;

/**
 * FileName: BaiFangTJMXActivityBean
 * Profile:拜访统计明细Bean
 */
public class BaiFangTJMXActivityBean {

    private String employeeid;
    private String employeeName;
    private String customerid;
    private String customerName;
    /**
     * Each time is held twice, as a long and as a string; the class does not link them, so setting
     * one leaves the other unchanged and the two can disagree.
     */
    private long intotime;
    private String intotime_str;
    /**
     * Reads 0 until set, which a reader cannot tell apart from a real value of 0.
     */
    private long outtime;
    private String outtime_str;
    /**
     * Stored as given text and not computed from intotime and outtime, so changing those times
     * does not update it.
     */
    private String interval;
    /**
     * Plain int flag; this class gives no meaning to its values and an unset flag reads 0.
     */
    private int visitPlanSign;
    private int visitNum;

    public String getEmployeeid() {
        return employeeid;
    }

    public void setEmployeeid(String employeeid) {
        this.employeeid = employeeid;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public void setEmployeeName(String employeeName) {
        this.employeeName = employeeName;
    }

    public String getCustomerid() {
        return customerid;
    }

    public void setCustomerid(String customerid) {
        this.customerid = customerid;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public long getIntotime() {
        return intotime;
    }

    public void setIntotime(long intotime) {
        this.intotime = intotime;
    }

    public String getIntotime_str() {
        return intotime_str;
    }

    public void setIntotime_str(String intotime_str) {
        this.intotime_str = intotime_str;
    }

    public long getOuttime() {
        return outtime;
    }

    public void setOuttime(long outtime) {
        this.outtime = outtime;
    }

    public String getOuttime_str() {
        return outtime_str;
    }

    public void setOuttime_str(String outtime_str) {
        this.outtime_str = outtime_str;
    }

    public String getInterval() {
        return interval;
    }

    public void setInterval(String interval) {
        this.interval = interval;
    }

    public int getVisitPlanSign() {
        return visitPlanSign;
    }

    public void setVisitPlanSign(int visitPlanSign) {
        this.visitPlanSign = visitPlanSign;
    }

    public int getVisitNum() {
        return visitNum;
    }

    public void setVisitNum(int visitNum) {
        this.visitNum = visitNum;
    }
}
