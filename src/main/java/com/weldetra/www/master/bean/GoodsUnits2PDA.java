package com.weldetra.www.master.bean;

import java.io.Serializable;

public class GoodsUnits2PDA implements Serializable {
    private String unit_name;
    private String barcode;
    private double weight;
    private double nsize;
    private int ilevel;
    private Integer ratio;
    private String cid;
    private String gpid;
    private double price0;
    private double price1;
    private double price2;
    private double price3;
    private double price4;
    private double price5;
    private double price6;
    private double price7;
    private double price8;
    private double price9;
    private double price10;
    private double price11;
    private double price12;
    private double price13;
    private double price14;
    private Double price_high;
    private Double price_low;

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

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public double getNsize() {
        return nsize;
    }

    public void setNsize(double nsize) {
        this.nsize = nsize;
    }

    public int getIlevel() {
        return ilevel;
    }

    public void setIlevel(int ilevel) {
        this.ilevel = ilevel;
    }

    public Integer getRatio() {
        return ratio;
    }

    public void setRatio(Integer ratio) {
        this.ratio = ratio;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getGpid() {
        return gpid;
    }

    public void setGpid(String gpid) {
        this.gpid = gpid;
    }

    public double getPrice0() {
        return price0;
    }

    public void setPrice0(double price0) {
        this.price0 = price0;
    }

    public double getPrice1() {
        return price1;
    }

    public void setPrice1(double price1) {
        this.price1 = price1;
    }

    public double getPrice2() {
        return price2;
    }

    public void setPrice2(double price2) {
        this.price2 = price2;
    }

    public double getPrice3() {
        return price3;
    }

    public void setPrice3(double price3) {
        this.price3 = price3;
    }

    public double getPrice4() {
        return price4;
    }

    public void setPrice4(double price4) {
        this.price4 = price4;
    }

    public double getPrice5() {
        return price5;
    }

    public void setPrice5(double price5) {
        this.price5 = price5;
    }

    public double getPrice6() {
        return price6;
    }

    public void setPrice6(double price6) {
        this.price6 = price6;
    }

    public double getPrice7() {
        return price7;
    }

    public void setPrice7(double price7) {
        this.price7 = price7;
    }

    public double getPrice8() {
        return price8;
    }

    public void setPrice8(double price8) {
        this.price8 = price8;
    }

    public double getPrice9() {
        return price9;
    }

    public void setPrice9(double price9) {
        this.price9 = price9;
    }

    public double getPrice10() {
        return price10;
    }

    public void setPrice10(double price10) {
        this.price10 = price10;
    }

    public double getPrice11() {
        return price11;
    }

    public void setPrice11(double price11) {
        this.price11 = price11;
    }

    public double getPrice12() {
        return price12;
    }

    public void setPrice12(double price12) {
        this.price12 = price12;
    }

    public double getPrice13() {
        return price13;
    }

    public void setPrice13(double price13) {
        this.price13 = price13;
    }

    public double getPrice14() {
        return price14;
    }

    public void setPrice14(double price14) {
        this.price14 = price14;
    }

    public Double getPrice_high() {
        return price_high;
    }

    public void setPrice_high(Double price_high) {
        this.price_high = price_high;
    }

    public Double getPrice_low() {
        return price_low;
    }

    public void setPrice_low(Double price_low) {
        this.price_low = price_low;
    }
}
