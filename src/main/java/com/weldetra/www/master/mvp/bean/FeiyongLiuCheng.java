/*
 * Minimal holder for an id and a flow name, each a String that is null until set and returned
 * unchanged.
 */
package com.weldetra.www.master.mvp.bean;

/**
 * 费用流程
 */
public class FeiyongLiuCheng {
    private String cid;
    private String flowname;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getFlowname() {
        return flowname;
    }

    public void setFlowname(String flowname) {
        this.flowname = flowname;
    }
}
