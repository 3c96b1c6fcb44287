package com.weldetra.www.master.bean;

import java.io.Serializable;

public class SalePrice2PDA implements Serializable {
    private String formid;
    private String gpuid;
    private Integer amount;
    private Double sprice;
    private String stype;
    private GoodsUnits2PDA unit;

    public String getFormid() {
        return formid;
    }

    public void setFormid(String formid) {
        this.formid = formid;
    }

    public String getGpuid() {
        return gpuid;
    }

    public void setGpuid(String gpuid) {
        this.gpuid = gpuid;
    }

    public Integer getAmount() {
        return amount;
    }

    public void setAmount(Integer amount) {
        this.amount = amount;
    }

    public Double getSprice() {
        return sprice;
    }

    public void setSprice(Double sprice) {
        this.sprice = sprice;
    }

    public String getStype() {
        return stype;
    }

    public void setStype(String stype) {
        this.stype = stype;
    }

    public GoodsUnits2PDA getUnit() {
        return unit;
    }

    public void setUnit(GoodsUnits2PDA unit) {
        this.unit = unit;
    }

    /**
     * Sale type as shown: "3" is a gift, any other type a normal sale.
     */
    public String getstrSale() {
        return "3".equals(stype) ? "赠品" : "正常";
    }
}
