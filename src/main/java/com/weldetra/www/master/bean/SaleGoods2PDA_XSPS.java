package com.weldetra.www.master.bean;

import java.io.Serializable;

public class SaleGoods2PDA_XSPS implements Serializable {
    private String gpid;
    private String gpuid;
    private String batch;
    private Integer amount;
    private int iscl;
    private String stype;
    private Double sprice;
    private String production;
    private String mark;
    private String zhxs_id;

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

    public Integer getAmount() {
        return amount;
    }

    public void setAmount(Integer amount) {
        this.amount = amount;
    }

    public int getIscl() {
        return iscl;
    }

    public void setIscl(int iscl) {
        this.iscl = iscl;
    }

    public String getStype() {
        return stype;
    }

    public void setStype(String stype) {
        this.stype = stype;
    }

    public Double getSprice() {
        return sprice;
    }

    public void setsprice(Double sprice) {
        this.sprice = sprice;
    }

    public String getProduction() {
        return production;
    }

    public void setproduction(String production) {
        this.production = production;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public String getZhxs_id() {
        return zhxs_id;
    }

    public void setZhxs_id(String zhxs_id) {
        this.zhxs_id = zhxs_id;
    }
}
