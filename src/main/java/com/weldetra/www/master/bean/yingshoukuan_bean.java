package com.weldetra.www.master.bean;

import java.io.Serializable;

public class yingshoukuan_bean implements Serializable {
    private String brand_id;
    private String brand_name;
    private double money_yingshou;

    public String getBrand_id() {
        return brand_id;
    }

    public void setBrand_id(String brand_id) {
        this.brand_id = brand_id;
    }

    public String getBrand_name() {
        return brand_name;
    }

    public void setBrand_name(String brand_name) {
        this.brand_name = brand_name;
    }

    public double getMoney_yingshou() {
        return money_yingshou;
    }

    public void setMoney_yingshou(double money_yingshou) {
        this.money_yingshou = money_yingshou;
    }
}
