package com.weldetra.www.master.bean.zd;

import java.io.Serializable;

public class OrderGoodsUnits implements Serializable {
    private String unit_id;
    private String unit_name;
    private String barcode;
    private int radio;
    private int level;
    private double price;
    private int saletype;

    public String getUnit_id() {
        return unit_id;
    }

    public void setUnit_id(String unit_id) {
        this.unit_id = unit_id;
    }

    public String getUnit_name() {
        return unit_name;
    }

    public void setUnit_name(String unit_name) {
        this.unit_name = unit_name;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public int getRadio() {
        return radio;
    }

    public void setRadio(int radio) {
        this.radio = radio;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getSaletype() {
        return saletype;
    }

    public void setSaletype(int saletype) {
        this.saletype = saletype;
    }

    /**
     * Sale type as shown: 3 is a gift, any other type a normal sale.
     */
    public String get_sr_stype() {
        return saletype == 3 ? "赠品" : "正常";
    }
}
