package com.weldetra.www.master.bean.dinghuo;

import java.io.Serializable;

public class dinghuo_tj_goods_bean implements Serializable {
    private String gpid;
    private String gpuid;
    private String cname;
    private String spec;
    private String barcode;
    private String batch;
    private String sdate;
    private int iscl;
    private String stype;
    private String uni_name;
    private Integer amount;
    private Double price;
    private Integer rat;
    private int valid;
    private String zhxs_id;

    public String getGpid() {
        return gpid;
    }

    public void setGpid(String gpid) {
        this.gpid = gpid;
    }

    public String getGpuid() {
        return gpuid;
    }

    public void setGpuid(String gpuid) {
        this.gpuid = gpuid;
    }

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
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

    public String getBatch() {
        return batch;
    }

    public void setBatch(String batch) {
        this.batch = batch;
    }

    public String getSdate() {
        return sdate;
    }

    public void setSdate(String sdate) {
        this.sdate = sdate;
    }

    public int getIscl() {
        return iscl;
    }

    public void setIscl(int iscl) {
        this.iscl = iscl;
    }

    public String getStype() {
        return stype;
    }

    public void setStype(String stype) {
        this.stype = stype;
    }

    public String getUni_name() {
        return uni_name;
    }

    public void setUni_name(String uni_name) {
        this.uni_name = uni_name;
    }

    public Integer getAmount() {
        return amount;
    }

    public void setAmount(Integer amount) {
        this.amount = amount;
    }

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public Integer getRat() {
        return rat;
    }

    public void setRat(Integer rat) {
        this.rat = rat;
    }

    public int getValid() {
        return valid;
    }

    public void setValid(int valid) {
        this.valid = valid;
    }

    public String getZhxs_id() {
        return zhxs_id;
    }

    public void setZhxs_id(String zhxs_id) {
        this.zhxs_id = zhxs_id;
    }
}
