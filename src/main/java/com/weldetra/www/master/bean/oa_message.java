/*
 * Pairs a user id with an int organisation type; stype reads 0 when never set.
 */
package com.weldetra.www.master.bean;

import java.io.Serializable;

public class oa_message implements Serializable {

    private static final long serialVersionUID = 260741759888663505L;
    String cid; //用户id
    int stype; //机构类型

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public int getStype() {
        return stype;
    }

    public void setStype(int stype) {
        this.stype = stype;
    }
}
