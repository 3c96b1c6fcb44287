package com.weldetra.www.master.bean.zd;

import java.io.Serializable;

public class zd_yfyf_item_bean implements Serializable {
    private String time;
    private int state;
    private double money;
    private double lj_money;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public double getLj_money() {
        return lj_money;
    }

    public void setLj_money(double lj_money) {
        this.lj_money = lj_money;
    }
}
