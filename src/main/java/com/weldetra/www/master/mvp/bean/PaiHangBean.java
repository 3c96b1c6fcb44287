/*
 * Combines the text, numeric and time fields of one row with the paging fields page, rows, isCount
 * and paramMap, all as plain getters and setters with no logic. Nothing converts between
 * related-looking fields: auditetimes and auditetime are separate values, and so are amount and
 * amountStr. Setting one of a pair never updates the other.
 */
package com.weldetra.www.master.mvp.bean;

public class PaiHangBean {

    /**
     * Text field kept apart from the long auditetime; neither is derived from the other.
     */
    private String auditetimes;

    public String getAuditetimes() {
        return auditetimes;
    }

    public void setAuditetimes(String auditetimes) {
        this.auditetimes = auditetimes;
    }

    private String gsid;

    public String getGsid() {
        return gsid;
    }

    public void setGsid(String gsid) {
        this.gsid = gsid;
    }

    /**
     * Doubles, so sprice, maori and payment carry binary floating-point rounding; for example, 0.1
     * + 0.2 sums to 0.30000000000000004.
     */
    private double sprice;
    private String employeeName;
    private String goodname;
    private String csname;
    private int amount;
    /**
     * Independent of amount; setAmount does not change it.
     */
    private String amountStr;
    private long auditetime;
    private double maori;
    private double payment;


    public double getMaori() {
        return maori;
    }

    public void setMaori(double maori) {
        this.maori = maori;
    }

    public double getPayment() {
        return payment;
    }

    public void setPayment(double payment) {
        this.payment = payment;
    }

    public long getAuditetime() {
        return auditetime;
    }

    public void setAuditetime(long auditetime) {
        this.auditetime = auditetime;
    }

    public double getSprice() {
        return sprice;
    }

    public void setSprice(double sprice) {
        this.sprice = sprice;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public void setEmployeeName(String employeeName) {
        this.employeeName = employeeName;
    }

    public String getGoodname() {
        return goodname;
    }

    public void setGoodname(String goodname) {
        this.goodname = goodname;
    }

    public String getCsname() {
        return csname;
    }

    public void setCsname(String csname) {
        this.csname = csname;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getAmountStr() {
        return amountStr;
    }

    public void setAmountStr(String amountStr) {
        this.amountStr = amountStr;
    }


    /**
     * These paging fields share the class with the row fields above; the ints default to 0 and
     * paramMap to null.
     */
    private int page;
    private int rows;
    private int isCount;
    private ParamMapBean paramMap;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getRows() {
        return rows;
    }

    public void setRows(int rows) {
        this.rows = rows;
    }

    public int getIsCount() {
        return isCount;
    }

    public void setIsCount(int isCount) {
        this.isCount = isCount;
    }

    public ParamMapBean getParamMap() {
        return paramMap;
    }

    public void setParamMap(ParamMapBean paramMap) {
        this.paramMap = paramMap;
    }

    /**
     * Has no members, so an instance carries no parameters of its own.
     */
    public static class ParamMapBean {
    }
}
