package com.weldetra.www.master.bean;

import java.io.Serializable;
import java.util.List;

public class Goods2PDA implements Serializable {
    private String cid;
    private String cname;
    private String ccode;
    private String spec;
    private double rate;
    private int amount;
    private int valid;
    private String amountDesc;
    private String brand_id;
    private String brand_name;
    private String type_name;
    private String series_name;
    private String huohao;
    private List<GoodsUnits2PDA> units;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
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

    public double getRate() {
        return rate;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getValid() {
        return valid;
    }

    public void setValid(int valid) {
        this.valid = valid;
    }

    public String getAmountDesc() {
        return amountDesc;
    }

    public void setAmountDesc(String amountDesc) {
        this.amountDesc = amountDesc;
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

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public String getSeries_name() {
        return series_name;
    }

    public void setSeries_name(String series_name) {
        this.series_name = series_name;
    }

    public String getHuohao() {
        return huohao;
    }

    public void setHuohao(String huohao) {
        this.huohao = huohao;
    }

    public List<GoodsUnits2PDA> getUnits() {
        return units;
    }

    public void setUnits(List<GoodsUnits2PDA> units) {
        this.units = units;
    }

    /**
     * Goods are the same when their cid is; sale_goods_bean adds iscl on top of this.
     */
    @Override
    public int hashCode() {
        return cid == null ? 0 : cid.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null || getClass() != obj.getClass())
            return false;
        Goods2PDA other = (Goods2PDA) obj;
        return cid == null ? other.cid == null : cid.equals(other.cid);
    }
}
