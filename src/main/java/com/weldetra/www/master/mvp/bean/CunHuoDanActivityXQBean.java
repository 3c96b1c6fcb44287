package com.weldetra.www.master.mvp.bean;

public class CunHuoDanActivityXQBean {
    private String goodname;
    private String spec;
    private int amount;
    private String unit_name;
    private double price;
    private double money_total;

    public String getGoodname() {
        return goodname;
    }

    public void setGoodname(String goodname) {
        this.goodname = goodname;
    }

    public String getSpec() {
        return spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getUnit_name() {
        return unit_name;
    }

    public void setUnit_name(String unit_name) {
        this.unit_name = unit_name;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getMoney_total() {
        return money_total;
    }

    public void setMoney_total(double money_total) {
        this.money_total = money_total;
    }
}
