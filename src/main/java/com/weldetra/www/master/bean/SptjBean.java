package com.weldetra.www.master.bean;

import java.io.Serializable;

public class SptjBean implements Serializable {
    private String gsid;
    private String good_name;
    private String str_xs_nums;
    private String str_th_nums;
    private String str_zp_nums;
    private String str_sx_nums;
    private double xs_money;
    private double th_money;
    private double sx_money;

    public String getGsid() {
        return gsid;
    }

    public void setGsid(String gsid) {
        this.gsid = gsid;
    }

    public String getGood_name() {
        return good_name;
    }

    public void setGood_name(String good_name) {
        this.good_name = good_name;
    }

    public String getStr_xs_nums() {
        return str_xs_nums;
    }

    public void setStr_xs_nums(String str_xs_nums) {
        this.str_xs_nums = str_xs_nums;
    }

    public String getStr_th_nums() {
        return str_th_nums;
    }

    public void setStr_th_nums(String str_th_nums) {
        this.str_th_nums = str_th_nums;
    }

    public String getStr_zp_nums() {
        return str_zp_nums;
    }

    public void setStr_zp_nums(String str_zp_nums) {
        this.str_zp_nums = str_zp_nums;
    }

    public String getStr_sx_nums() {
        return str_sx_nums;
    }

    public void setStr_sx_nums(String str_sx_nums) {
        this.str_sx_nums = str_sx_nums;
    }

    public double getXs_money() {
        return xs_money;
    }

    public void setXs_money(double xs_money) {
        this.xs_money = xs_money;
    }

    public double getTh_money() {
        return th_money;
    }

    public void setTh_money(double th_money) {
        this.th_money = th_money;
    }

    public double getSx_money() {
        return sx_money;
    }

    public void setSx_money(double sx_money) {
        this.sx_money = sx_money;
    }
}
