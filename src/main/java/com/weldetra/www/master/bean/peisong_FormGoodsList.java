/*
 * Models one goods line of a delivery document: ids, spec and pack text, unit price, quantity,
 * total, sample flag, sale type with its name, batch code and batch, goods name, a conversion
 * ratio, and a group of fields for cost calculation. It is plain state with getters and setters;
 * no value is computed from another. clone copies field by field, and because every field is a
 * primitive, a String or an Integer, the copy shares no mutable state with its original.
 */
package com.weldetra.www.master.bean;

import java.io.Serializable;

public class peisong_FormGoodsList implements Serializable, Cloneable {


    private static final long serialVersionUID = -8426201002349411072L;

    private String cid;//cid 货物id
    /**
     * A boxed Integer, unlike amount, so it can be null when not filled in; unboxing it into an
     * int while it is null throws NullPointerException.
     */
    private Integer amountls;//搬运数量 用于调货行为
    private String gpid;
    private String gpuid;
    private String spec;
    /**
     * Pack text such as 120件/箱; the count inside must be parsed out before use.
     */
    private String amounts;//件规格 Ex:120件/箱
    private String returnType;
    private double sprice;//单价
    private int amount;
    /**
     * Stored as given and never recomputed from sprice and amount here, so sprice 2.5 and amount 4
     * yield payment 10.0 only if the caller sets it that way.
     */
    private double payment;//总价
    private int iscl;
    private String saletype;//销售方式
    private String unit_name;
    /**
     * code and batch are separate fields, and this class does not keep them in step.
     */
    private String code;//批次号
    private String batch;//批次
    private String goods_name;
    private String saletypeName;//销售方式名称

    /**
     * Defaults to 0.0, so dividing a double by it before it is set gives Infinity or NaN rather
     * than an exception.
     */
    private double proportion;//换算比例

    /**
     * Together with the zhxs_ fields below, carried for costing only; none of them feeds into
     * sprice, amount or payment here.
     */
    private String gsid;//计算成本用的id
    /////计算成本用
    private String zhxs_formid;
    private String zhxs_name;
    private String zhxs_id;
    private String zhxsd_id;
    private int zhxs_amount;
    private double zhxs_money;
    private double zhxs_moneyd;
    private double zhxs_sprice;
    private double zhxs_payment;


    public String getSaletypeName() {
        return saletypeName;
    }

    public void setSaletypeName(String saletypeName) {
        this.saletypeName = saletypeName;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getGsid() {
        return gsid;
    }

    public void setGsid(String gsid) {
        this.gsid = gsid;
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

    public String getZhxs_id() {
        return zhxs_id;
    }

    public void setZhxs_id(String zhxs_id) {
        this.zhxs_id = zhxs_id;
    }

    public String getZhxsd_id() {
        return zhxsd_id;
    }

    public void setZhxsd_id(String zhxsd_id) {
        this.zhxsd_id = zhxsd_id;
    }

    public int getZhxs_amount() {
        return zhxs_amount;
    }

    public void setZhxs_amount(int zhxs_amount) {
        this.zhxs_amount = zhxs_amount;
    }

    public double getZhxs_money() {
        return zhxs_money;
    }

    public void setZhxs_money(double zhxs_money) {
        this.zhxs_money = zhxs_money;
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

    public double getProportion() {
        return proportion;
    }

    public void setProportion(double proportion) {
        this.proportion = proportion;
    }

    /**
     * May return null, so check before assigning to an int.
     */
    public Integer getAmountls() {
        return amountls;
    }

    public void setAmountls(Integer amountls) {
        this.amountls = amountls;
    }

    public String getSpec() {
        return spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getBatch() {
        return batch;
    }

    public void setBatch(String batch) {
        this.batch = batch;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    /**
     * Leaves every field at its default: Strings and amountls null, numbers 0.
     */
    public peisong_FormGoodsList() {
    }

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

    public String getUnit_name() {
        return unit_name;
    }

    public void setUnit_name(String unit_name) {
        this.unit_name = unit_name;
    }

    public String getAmounts() {
        return amounts;
    }

    public void setAmounts(String amounts) {
        this.amounts = amounts;
    }

    public String getSaletype() {
        return saletype;
    }

    public void setSaletype(String saletype) {
        this.saletype = saletype;
    }

    public double getSprice() {
        return sprice;
    }

    public void setSprice(double sprice) {
        this.sprice = sprice;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public double getPayment() {
        return payment;
    }

    public void setPayment(double payment) {
        this.payment = payment;
    }

    public int getIscl() {
        return iscl;
    }

    public void setIscl(int iscl) {
        this.iscl = iscl;
    }

    public String getReturnType() {
        return returnType;
    }

    public void setReturnType(String returnType) {
        this.returnType = returnType;
    }

    /**
     * Widens Object.clone to public; it succeeds because the class implements Cloneable, and a
     * shallow copy is enough because no field holds a mutable object.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
