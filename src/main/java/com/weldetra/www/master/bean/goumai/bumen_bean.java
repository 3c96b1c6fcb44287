package com.weldetra.www.master.bean.goumai;

import java.io.Serializable;

public class bumen_bean implements Serializable {
    private String cid;
    private String cname;
    private String parentid;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public String getParentid() {
        return parentid;
    }

    public void setParentid(String parentid) {
        this.parentid = parentid;
    }
}
