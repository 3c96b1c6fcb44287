package com.weldetra.www.master.bean.goumai;

import java.io.Serializable;

public class zhifu_yanzheng_bean implements Serializable {
    private String cid;
    private int fktype;
    private int status;
    private double payment;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public int getFktype() {
        return fktype;
    }

    public void setFktype(int fktype) {
        this.fktype = fktype;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public double getPayment() {
        return payment;
    }

    public void setPayment(double payment) {
        this.payment = payment;
    }
}
