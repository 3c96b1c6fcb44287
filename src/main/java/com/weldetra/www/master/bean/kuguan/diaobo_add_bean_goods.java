package com.weldetra.www.master.bean.kuguan;

import java.io.Serializable;

public class diaobo_add_bean_goods implements Serializable {
    private String gpid;
    private String gpuid;
    private String batch;
    private int iscl;
    private Integer amount;
    private String amount_string;

    public String getGpid() {
        return gpid;
    }

    public void setGpid(String gpid) {
        this.gpid = gpid;
    }

    public String getGpuid() {
        return gpuid;
    }

    public void setGpuid(String gpuid) {
        this.gpuid = gpuid;
    }

    public String getBatch() {
        return batch;
    }

    public void setBatch(String batch) {
        this.batch = batch;
    }

    public int getIscl() {
        return iscl;
    }

    public void setIscl(int iscl) {
        this.iscl = iscl;
    }

    public Integer getAmount() {
        return amount;
    }

    public void setAmount(Integer amount) {
        this.amount = amount;
    }

    public String getAmount_string() {
        return amount_string;
    }

    public void setAmount_string(String amount_string) {
        this.amount_string = amount_string;
    }
}
