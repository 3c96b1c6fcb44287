/*
 * Holds an approval flow's id, name and type as a serializable object. itype starts at 1 instead
 * of the int default 0.
 */
package com.weldetra.www.master.bean;

import java.io.Serializable;

@SuppressWarnings("serial")
public class WorkFlow2PDA implements Serializable {
    private static final long serialVersionUID = -6546211128239347814L;
    // 流程id
    private String cid;
    // 2、流程名称
    private String flowname;
    /*
      3、流程类型
     */
    private int itype = 1;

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

    /**
     * Returns 1 unless setItype has replaced the field initializer's value.
     */
    public int getItype() {
        return itype;
    }

    public void setItype(int itype) {
        this.itype = itype;
    }

}
