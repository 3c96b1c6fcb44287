package com.weldetra.www.master.bean;

import java.io.Serializable;

public class MonthGoodsCnt implements Serializable {
    private String cname;
    private String cnt;
    private double money;

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public String getCnt() {
        return cnt;
    }

    public void setCnt(String cnt) {
        this.cnt = cnt;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }
}
