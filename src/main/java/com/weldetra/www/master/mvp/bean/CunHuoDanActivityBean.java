package com.weldetra.www.master.mvp.bean;

public class CunHuoDanActivityBean {
    private String cid;
    private String csname;
    private double money;
    private String str_createtime;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getCsname() {
        return csname;
    }

    public void setCsname(String csname) {
        this.csname = csname;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public String getStr_createtime() {
        return str_createtime;
    }

    public void setStr_createtime(String str_createtime) {
        this.str_createtime = str_createtime;
    }
}
