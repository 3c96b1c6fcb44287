/*
 * Serializable line item of a form: goods identity and description, quantity, unit price and
 * payment, batch and stock flags, plus a second group of zhxs_ fields that carry the matching line
 * of a linked order. Values are stored exactly as set and no field is derived from another, so any
 * total such as quantity times price has to be computed by the caller.
 */
package com.weldetra.www.master.bean;

import java.io.Serializable;

public class FormDetail implements Serializable {
    private static final long serialVersionUID = -3135318418497205792L;
    private String cid;
    /**
     * gsid and gpid are separate fields with similar comments; each has its own getter and setter,
     * and the bean never copies one into the other.
     */
    private String gsid;//商品ID
    private String huohao;
    private String spec;
    private String barcode;
    private String goods_name;
    private String unit_name;
    /**
     * Quantities are int and money values are double; all default to 0, and the setters accept
     * negative values without checks.
     */
    private int amount;
    /**
     * saletype and returnType are free-form strings, not codes checked here, so comparisons must
     * match the exact text stored.
     */
    private String saletype;//已售  返款 商品性质
    private double sprice; //售价
    private double payment;
    /**
     * Kept as a string, so batch identifiers keep leading zeros and any format they arrive in.
     */
    private String batch;
    /**
     * valid and iscl are int flags with no range check; a new line has both at 0.
     */
    private int valid; //代库存
    private String returnType; //已售
    /**
     * The zhxs_ fields describe the linked order line independently of amount, sprice and payment
     * above, so a line can carry its own quantity and price alongside a different order quantity
     * and price.
     */
    private String zhxs_id;//订单id
    private String zhxsd_id;//订单子单 id
    private int zhxs_amount; //订单子单 数量
    private int iscl; //赠品
    /**
     * Stored as given; the bean does not apply it to any price, and nothing here fixes whether it
     * is a fraction or a percentage.
     */
    private double proportion;//订单子单 折扣
    private double zhxs_money;//订单子单 金额
    private double zhxs_moneyd;//订单子单 到户价
    private double zhxs_sprice; //订单子单 单价
    private double zhxs_payment;//订单子单 支付差
    private String zhxs_formid;//订单号
    private String zhxs_name;//订单仓库
    private String gpid;//商品id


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

    public String getGpid() {
        return gpid;
    }

    public void setGpid(String gpid) {
        this.gpid = gpid;
    }

    public String getHuohao() {
        return huohao;
    }

    public void setHuohao(String huohao) {
        this.huohao = huohao;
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

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getUnit_name() {
        return unit_name;
    }

    public void setUnit_name(String unit_name) {
        this.unit_name = unit_name;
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

    public double getSprice() {
        return sprice;
    }

    public void setSprice(double sprice) {
        this.sprice = sprice;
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

    public String getBatch() {
        return batch;
    }

    public void setBatch(String batch) {
        this.batch = batch;
    }

    public int getValid() {
        return valid;
    }

    public void setValid(int valid) {
        this.valid = valid;
    }

    public String getReturnType() {
        return returnType;
    }

    public void setReturnType(String returnType) {
        this.returnType = returnType;
    }
}
