/*
 * Holds one row of the visit statistics list: per-employee planned and actual counts, names, a
 * completion rate and an untyped customer list, each behind a getter and setter. The class does no
 * arithmetic, so completionRate is stored as given rather than worked out from the counts.
 */
package com.weldetra.www.master.mvp.bean;

import java.util.List;

/**
 * FileName: BaiFangTJActivityBean
 * Profile:拜访统计表列表页
 */
public class BaiFangTJActivityBean {

    private String cid;
    private String employeeid;
    private String employeeName;
    private String visitDate;
    /**
     * Planned and actual counts are independent ints; nothing here keeps actualInNum or
     * actualOutNum within actualLineNum or planLineNum.
     */
    private int planLineNum;
    private String actualLineName;
    private int actualLineNum;
    private int actualInNum;
    private int actualOutNum;
    /**
     * Text, not a number, so comparing or sorting rates needs parsing first; as strings, "9" sorts
     * after "10".
     */
    private String completionRate;
    /**
     * The wildcard element type means elements come out only as Object and must be cast by the
     * reader, and the setter accepts a list of any element type.
     */
    private List<?> actualLineCustomerList;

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

    public String getEmployeeName() {
        return employeeName;
    }

    public void setEmployeeName(String employeeName) {
        this.employeeName = employeeName;
    }

    public String getVisitDate() {
        return visitDate;
    }

    public void setVisitDate(String visitDate) {
        this.visitDate = visitDate;
    }

    public int getPlanLineNum() {
        return planLineNum;
    }

    public void setPlanLineNum(int planLineNum) {
        this.planLineNum = planLineNum;
    }

    public String getActualLineName() {
        return actualLineName;
    }

    public void setActualLineName(String actualLineName) {
        this.actualLineName = actualLineName;
    }

    public int getActualLineNum() {
        return actualLineNum;
    }

    public void setActualLineNum(int actualLineNum) {
        this.actualLineNum = actualLineNum;
    }

    public int getActualInNum() {
        return actualInNum;
    }

    public void setActualInNum(int actualInNum) {
        this.actualInNum = actualInNum;
    }

    public int getActualOutNum() {
        return actualOutNum;
    }

    public void setActualOutNum(int actualOutNum) {
        this.actualOutNum = actualOutNum;
    }

    public String getCompletionRate() {
        return completionRate;
    }

    public void setCompletionRate(String completionRate) {
        this.completionRate = completionRate;
    }

    public List<?> getActualLineCustomerList() {
        return actualLineCustomerList;
    }

    /**
     * Keeps the very list passed in, not a copy, so later changes to that list show through the
     * getter.
     */
    public void setActualLineCustomerList(List<?> actualLineCustomerList) {
        this.actualLineCustomerList = actualLineCustomerList;
    }
}
