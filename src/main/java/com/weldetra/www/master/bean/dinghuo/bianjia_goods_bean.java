package com.weldetra.www.master.bean.dinghuo;

import java.io.Serializable;
import java.util.Map;

public class bianjia_goods_bean implements Serializable {
    private String gpid;
    private String goodname;
    private String ccode;
    private String spec;
    private String unit_id;
    private String unit_name;
    private Double price;
    private String amount_str;
    private Map<String, Integer> batchs;

    public String getGpid() {
        return gpid;
    }

    public void setGpid(String gpid) {
        this.gpid = gpid;
    }

    public String getGoodname() {
        return goodname;
    }

    public void setGoodname(String goodname) {
        this.goodname = goodname;
    }

    public String getCcode() {
        return ccode;
    }

    public void setCcode(String ccode) {
        this.ccode = ccode;
    }

    public String getSpec() {
        return spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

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

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public String getAmount_str() {
        return amount_str;
    }

    public void setAmount_str(String amount_str) {
        this.amount_str = amount_str;
    }

    public Map<String, Integer> getBatchs() {
        return batchs;
    }

    public void setBatchs(Map<String, Integer> batchs) {
        this.batchs = batchs;
    }
}
