package com.weldetra.www.master.bean;

import java.io.Serializable;

public class cunhuo_xiangxi_goods_item_bean implements Serializable {
    private String goodname;
    private String spec;
    private String barcode;
    private int amount;
    private String unitname;
    private String iszp;
    private String mark;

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

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getUnitname() {
        return unitname;
    }

    public void setUnitname(String unitname) {
        this.unitname = unitname;
    }

    public String getIszp() {
        return iszp;
    }

    public void setIszp(String iszp) {
        this.iszp = iszp;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }
}
