package com.weldetra.www.master.bean;

import java.io.Serializable;

public class CashIncome implements Serializable {
    private String cid;
    private String customer_id;
    private int stype;
    private Double money;
    private double money_shishou;
    private double money_zhekou;
    private String bank_id;
    private String brand_id;
    private String smark;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getCustomer_id() {
        return customer_id;
    }

    public void setCustomer_id(String customer_id) {
        this.customer_id = customer_id;
    }

    public int getStype() {
        return stype;
    }

    public void setStype(int stype) {
        this.stype = stype;
    }

    public Double getMoney() {
        return money;
    }

    public void setMoney(Double money) {
        this.money = money;
    }

    public double getMoney_shishou() {
        return money_shishou;
    }

    public void setMoney_shishou(double money_shishou) {
        this.money_shishou = money_shishou;
    }

    public double getMoney_zhekou() {
        return money_zhekou;
    }

    public void setMoney_zhekou(double money_zhekou) {
        this.money_zhekou = money_zhekou;
    }

    public String getBank_id() {
        return bank_id;
    }

    public void setBank_id(String bank_id) {
        this.bank_id = bank_id;
    }

    public String getBrand_id() {
        return brand_id;
    }

    public void setBrand_id(String brand_id) {
        this.brand_id = brand_id;
    }

    public String getSmark() {
        return smark;
    }

    public void setSmark(String smark) {
        this.smark = smark;
    }
}
