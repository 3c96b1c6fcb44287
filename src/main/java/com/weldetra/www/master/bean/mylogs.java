/*
 * Holds one entry of the user's log: a name, an operation type and a creation time.
 */
package com.weldetra.www.master.bean;

import java.io.Serializable;

/**
 * 我的-》日志
 */

public class mylogs implements Serializable {

    private static final long serialVersionUID = 8437031248884298482L;
    private String cname;
    /**
     * Kept as a long, so entries can be sorted or compared directly; its unit is fixed by whoever
     * fills it.
     */
    private long createtime;

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public String getOpertype() {
        return opertype;
    }

    public void setOpertype(String opertype) {
        this.opertype = opertype;
    }

    public long getCreatetime() {
        return createtime;
    }

    public void setCreatetime(long createtime) {
        this.createtime = createtime;
    }


    public mylogs(){}
    /**
     * Sets only the time and the operation type; cname stays null until setCname is called.
     */
    public mylogs(long createtime, String opertype) {
        this.createtime = createtime;
        this.opertype = opertype;
    }

    private String opertype;
}
