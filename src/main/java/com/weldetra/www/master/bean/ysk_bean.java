package com.weldetra.www.master.bean;

import java.io.Serializable;

public class ysk_bean implements Serializable {
    private String brand_id;
    private String brand_name;
    private double adv_received;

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

    public double getAdv_received() {
        return adv_received;
    }

    public void setAdv_received(double adv_received) {
        this.adv_received = adv_received;
    }
}
