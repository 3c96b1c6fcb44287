package com.weldetra.www.master.bean.goumai;

import java.io.Serializable;

public class yinlian_bean implements Serializable {
    private String code;
    private double money;
    private String tn;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public String getTn() {
        return tn;
    }

    public void setTn(String tn) {
        this.tn = tn;
    }
}
