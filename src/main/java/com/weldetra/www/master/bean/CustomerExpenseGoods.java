package com.weldetra.www.master.bean;

import java.io.Serializable;

public class CustomerExpenseGoods implements Serializable {
    private String gpid;
    private String gpuid;
    private String goods_name;
    private String iscl;
    private String batch;
    private String unit_name;
    private Integer amount;
    private Double price0;
    private double money_price0;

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

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getIscl() {
        return iscl;
    }

    public void setIscl(String iscl) {
        this.iscl = iscl;
    }

    public String getBatch() {
        return batch;
    }

    public void setBatch(String batch) {
        this.batch = batch;
    }

    public String getUnit_name() {
        return unit_name;
    }

    public void setUnit_name(String unit_name) {
        this.unit_name = unit_name;
    }

    public Integer getAmount() {
        return amount;
    }

    public void setAmount(Integer amount) {
        this.amount = amount;
    }

    public Double getPrice0() {
        return price0;
    }

    public void setPrice0(Double price0) {
        this.price0 = price0;
    }

    public double getMoney_price0() {
        return money_price0;
    }

    public void setMoney_price0(double money_price0) {
        this.money_price0 = money_price0;
    }
}
