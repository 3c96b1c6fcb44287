package com.weldetra.www.master.bean;

import java.io.Serializable;

public class cunhuo_list_item_bean implements Serializable {
    private String cid;
    private String time;
    private double money;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }
}
