package com.weldetra.www.master.bean;

import java.io.Serializable;
import java.util.List;

public class Sales2PDA implements Serializable, Cloneable {
    private String cid;
    private String formid;
    private String scid;
    private String scname;
    private String storage_id;
    private String bank_id;
    private String brand_id;
    private String brand_name;
    private String finalcsid;
    private String finalcsName;
    private String coupon_ids;
    private String ispsy;
    private String mark;
    private Double money_total;
    private Double money_zhekou;
    private Double money_shifu;
    private Double money_bankkou;
    private Double money_yushoukouchu;
    private Double money_yingshou;
    private Double money_coupon;
    private List<SaleGoods2PDA> list;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getFormid() {
        return formid;
    }

    public void setFormid(String formid) {
        this.formid = formid;
    }

    public String getScid() {
        return scid;
    }

    public void setScid(String scid) {
        this.scid = scid;
    }

    public String getScname() {
        return scname;
    }

    public void setScname(String scname) {
        this.scname = scname;
    }

    public String getStorage_id() {
        return storage_id;
    }

    public void setStorage_id(String storage_id) {
        this.storage_id = storage_id;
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

    public String getBrand_name() {
        return brand_name;
    }

    public void setBrand_name(String brand_name) {
        this.brand_name = brand_name;
    }

    public String getFinalcsid() {
        return finalcsid;
    }

    public void setFinalcsid(String finalcsid) {
        this.finalcsid = finalcsid;
    }

    public String getFinalcsName() {
        return finalcsName;
    }

    public void setFinalcsName(String finalcsName) {
        this.finalcsName = finalcsName;
    }

    public String getCoupon_ids() {
        return coupon_ids;
    }

    public void setCoupon_ids(String coupon_ids) {
        this.coupon_ids = coupon_ids;
    }

    public String getIspsy() {
        return ispsy;
    }

    public void setIspsy(String ispsy) {
        this.ispsy = ispsy;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public List<SaleGoods2PDA> getList() {
        return list;
    }

    public void setList(List<SaleGoods2PDA> list) {
        this.list = list;
    }

    public Double getMoney_total() {
        return money_total;
    }

    public void setMoney_total(double money_total) {
        this.money_total = money_total;
    }

    public Double getMoney_zhekou() {
        return money_zhekou;
    }

    public void setMoney_zhekou(double money_zhekou) {
        this.money_zhekou = money_zhekou;
    }

    public Double getMoney_shifu() {
        return money_shifu;
    }

    public void setMoney_shifu(double money_shifu) {
        this.money_shifu = money_shifu;
    }

    public Double getMoney_bankkou() {
        return money_bankkou;
    }

    public void setMoney_bankkou(double money_bankkou) {
        this.money_bankkou = money_bankkou;
    }

    public Double getMoney_yushoukouchu() {
        return money_yushoukouchu;
    }

    public void setMoney_yushoukouchu(double money_yushoukouchu) {
        this.money_yushoukouchu = money_yushoukouchu;
    }

    public Double getMoney_yingshou() {
        return money_yingshou;
    }

    public void setMoney_yingshou(double money_yingshou) {
        this.money_yingshou = money_yingshou;
    }

    public Double getMoney_coupon() {
        return money_coupon;
    }

    public void setMoney_coupon(double money_coupon) {
        this.money_coupon = money_coupon;
    }

    /**
     * Shallow copy: the copy shares the goods list with the original.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
