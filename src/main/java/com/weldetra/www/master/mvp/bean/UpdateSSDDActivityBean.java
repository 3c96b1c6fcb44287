package com.weldetra.www.master.mvp.bean;

import java.util.List;

/**
 * A line of a sale order opened for editing (UpdateSSDDActivity).
 */
public class UpdateSSDDActivityBean {
    private String goodsName;
    private String spec;
    private String unit_name;
    private String barcode;
    private String batch;
    private String gpuid;
    private String gsid;
    private String gsuid;
    private int iscl;
    private String saletype;
    private int amount;
    private Double sprice;
    private Integer valid;
    private double nweight;
    private double nsize;
    private double proportion;
    private String zhxs_id;
    private String zhxs_formid;
    private String zhxs_name;
    private Integer zhxs_amount;
    private double zhxs_moneyd;
    private double zhxs_sprice;
    private double zhxs_payment;
    private List<UnitListBean> unitList;

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getSpec() {
        return spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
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

    public String getBatch() {
        return batch;
    }

    public void setBatch(String batch) {
        this.batch = batch;
    }

    public String getGpuid() {
        return gpuid;
    }

    public void setGpuid(String gpuid) {
        this.gpuid = gpuid;
    }

    public String getGsid() {
        return gsid;
    }

    public void setGsid(String gsid) {
        this.gsid = gsid;
    }

    public String getGsuid() {
        return gsuid;
    }

    public void setGsuid(String gsuid) {
        this.gsuid = gsuid;
    }

    public int getIscl() {
        return iscl;
    }

    public void setIscl(int iscl) {
        this.iscl = iscl;
    }

    public String getSaletype() {
        return saletype;
    }

    public void setSaletype(String saletype) {
        this.saletype = saletype;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public Double getSprice() {
        return sprice;
    }

    public void setSprice(Double sprice) {
        this.sprice = sprice;
    }

    public Integer getValid() {
        return valid;
    }

    public void setValid(Integer valid) {
        this.valid = valid;
    }

    public double getNweight() {
        return nweight;
    }

    public void setNweight(double nweight) {
        this.nweight = nweight;
    }

    public double getNsize() {
        return nsize;
    }

    public void setNsize(double nsize) {
        this.nsize = nsize;
    }

    public double getProportion() {
        return proportion;
    }

    public void setProportion(double proportion) {
        this.proportion = proportion;
    }

    public String getZhxs_id() {
        return zhxs_id;
    }

    public void setZhxs_id(String zhxs_id) {
        this.zhxs_id = zhxs_id;
    }

    public String getZhxs_formid() {
        return zhxs_formid;
    }

    public void setZhxs_formid(String zhxs_formid) {
        this.zhxs_formid = zhxs_formid;
    }

    public String getZhxs_name() {
        return zhxs_name;
    }

    public void setZhxs_name(String zhxs_name) {
        this.zhxs_name = zhxs_name;
    }

    public Integer getZhxs_amount() {
        return zhxs_amount;
    }

    public void setZhxs_amount(Integer zhxs_amount) {
        this.zhxs_amount = zhxs_amount;
    }

    public double getZhxs_moneyd() {
        return zhxs_moneyd;
    }

    public void setZhxs_moneyd(double zhxs_moneyd) {
        this.zhxs_moneyd = zhxs_moneyd;
    }

    public double getZhxs_sprice() {
        return zhxs_sprice;
    }

    public void setZhxs_sprice(double zhxs_sprice) {
        this.zhxs_sprice = zhxs_sprice;
    }

    public double getZhxs_payment() {
        return zhxs_payment;
    }

    public void setZhxs_payment(double zhxs_payment) {
        this.zhxs_payment = zhxs_payment;
    }

    public List<UnitListBean> getUnitList() {
        return unitList;
    }

    public void setUnitList(List<UnitListBean> unitList) {
        this.unitList = unitList;
    }

    /**
     * The unit rows are the same as those of a return order line.
     */
    public static class UnitListBean extends UpdateTHDDActivityBean.UnitListBean {
    }
}
