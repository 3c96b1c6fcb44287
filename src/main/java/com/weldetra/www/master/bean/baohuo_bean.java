package com.weldetra.www.master.bean;

import java.io.Serializable;

public class baohuo_bean implements Serializable, Cloneable {
    private String gpid;
    private String gpuid;
    private String g_name;
    private String unit_name;
    private String batch;
    private int iscl;
    private int amount;
    private Double sprice;
    private double payment;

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

    public String getG_name() {
        return g_name;
    }

    public void setG_name(String g_name) {
        this.g_name = g_name;
    }

    public String getUnit_name() {
        return unit_name;
    }

    public void setUnit_name(String unit_name) {
        this.unit_name = unit_name;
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

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public Double getSprice() {
        return sprice;
    }

    public void setSprice(Double sprice) {
        this.sprice = sprice;
    }

    public double getPayment() {
        return payment;
    }

    public void setPayment(double payment) {
        this.payment = payment;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
