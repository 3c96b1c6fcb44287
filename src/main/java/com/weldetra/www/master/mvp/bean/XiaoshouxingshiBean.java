/*
 * Holds request values (page, rows, isCount, a ParamMapBean, cid, enterprise_id, cname and
 * price_ratio) behind getters and setters, and marks itself and its nested ParamMapBean as
 * Serializable.
 */
package com.weldetra.www.master.mvp.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape; adding or removing
 * a field changes it and stops older serialized copies from reading back.
 */
public class XiaoshouxingshiBean implements Serializable {

    private int page;
    private int rows;
    private int isCount;
    /**
     * paramMap is not transient, so serializing a bean with a non-null paramMap relies on
     * ParamMapBean also implementing Serializable; otherwise NotSerializableException is thrown.
     */
    private ParamMapBean paramMap;
    private String cid;
    private String enterprise_id;
    private String cname;
    private double price_ratio;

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

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getEnterprise_id() {
        return enterprise_id;
    }

    public void setEnterprise_id(String enterprise_id) {
        this.enterprise_id = enterprise_id;
    }

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public double getPrice_ratio() {
        return price_ratio;
    }

    public void setPrice_ratio(double price_ratio) {
        this.price_ratio = price_ratio;
    }

    public static class ParamMapBean implements Serializable {
    }
}
