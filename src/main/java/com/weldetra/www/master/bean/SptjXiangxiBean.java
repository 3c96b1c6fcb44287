package com.weldetra.www.master.bean;

import java.io.Serializable;

public class SptjXiangxiBean implements Serializable {
    private String cid;
    private String type;
    private String customer_name;
    private String str_createtime;
    private String str_nums;
    private double money;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCustomer_name() {
        return customer_name;
    }

    public void setCustomer_name(String customer_name) {
        this.customer_name = customer_name;
    }

    public String getStr_createtime() {
        return str_createtime;
    }

    public void setStr_createtime(String str_createtime) {
        this.str_createtime = str_createtime;
    }

    public String getStr_nums() {
        return str_nums;
    }

    public void setStr_nums(String str_nums) {
        this.str_nums = str_nums;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }
}
