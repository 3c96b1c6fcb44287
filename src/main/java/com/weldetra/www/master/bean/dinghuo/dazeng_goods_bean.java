package com.weldetra.www.master.bean.dinghuo;

import java.io.Serializable;
import java.util.Map;

public class dazeng_goods_bean implements Serializable {
    private String gpid;
    private String goodname;
    private String ccode;
    private String spec;
    private int flag;
    private int zpamount;
    private String amount_str;
    private Map<String, Integer> batchs;

    public String getGpid() {
        return gpid;
    }

    public void setGpid(String gpid) {
        this.gpid = gpid;
    }

    public String getGoodname() {
        return goodname;
    }

    public void setGoodname(String goodname) {
        this.goodname = goodname;
    }

    public String getCcode() {
        return ccode;
    }

    public void setCcode(String ccode) {
        this.ccode = ccode;
    }

    public String getSpec() {
        return spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public int getZpamount() {
        return zpamount;
    }

    public void setZpamount(int zpamount) {
        this.zpamount = zpamount;
    }

    public String getAmount_str() {
        return amount_str;
    }

    public void setAmount_str(String amount_str) {
        this.amount_str = amount_str;
    }

    public Map<String, Integer> getBatchs() {
        return batchs;
    }

    public void setBatchs(Map<String, Integer> batchs) {
        this.batchs = batchs;
    }
}
