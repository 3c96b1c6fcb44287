/*
 * Models one delivery document: customer and address, status, remark, the deliverer, the money
 * breakdown (paid, discount, receivable, prepayment deducted, bank card deduction, coupon),
 * source, type, brand and its goods lines. Apart from clone and a boxed getter for the receivable,
 * it is plain state. clone gives a shallow copy, so a copy and its original share one goods list
 * and its line objects; independent lines need each line cloned as well.
 */
package com.weldetra.www.master.bean;

import java.io.Serializable;
import java.util.List;

public class peisong_FormDetail implements Serializable, Cloneable {


    private static final long serialVersionUID = 1240231951835254857L;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getMoney_bankkou() {
        return money_bankkou;
    }

    public void setMoney_bankkou(double money_bankkou) {
        this.money_bankkou = money_bankkou;
    }

    public String getBank_id() {
        return bank_id;
    }

    private String address;
    private String cid;
    private String formid;
    private String customer_name;
    private String status;
    private String mark;//备注
    /**
     * The money fields are stored independently and none is derived from another here, so whoever
     * changes one must keep the rest consistent.
     */
    private double money_shifu;//实付
    private double money_zhekou;//折扣
    private double money_yingshou;//应收
    private double money_yushoukouchu;//预收款扣除
    private String finalcsid;//配送人id
    private String finalcsName;//配送人姓名
    private String bank_id;//银行卡id
    private int isource; //来源
    /**
     * Starts at -1 rather than 0, so a value that was never assigned can be told apart from an
     * explicit 0.
     */
    private int ismoney= -1;//--货款 是否收到
    private int itype;//类型
    private String brand_id;
    private double money_bankkou ;//银行卡扣额

    public double getMoney_coupon() {
        return money_coupon;
    }

    public void setMoney_coupon(double money_coupon) {
        this.money_coupon = money_coupon;
    }

    /**
     * The explicit 0 matches the double default, so the coupon reads 0, not absent, when never
     * set.
     */
    private double money_coupon = 0;//优惠券
    /**
     * null until setList is called, so callers must handle a document with no lines; setList keeps
     * the given reference.
     */
    private List<peisong_FormGoodsList> list = null;

    public int getIsource() {
        return isource;
    }

    public void setIsource(int isource) {
        this.isource = isource;
    }

    public int getIsmoney() {
        return ismoney;
    }

    public void setIsmoney(int ismoney) {
        this.ismoney = ismoney;
    }

    public int getItype() {
        return itype;
    }

    public void setItype(int itype) {
        this.itype = itype;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getFormid() {
        return formid;
    }

    public void setFormid(String formid) {
        this.formid = formid;
    }

    public String getCustomer_name() {
        return customer_name;
    }

    public void setCustomer_name(String customer_name) {
        this.customer_name = customer_name;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }


    public double getMoney_shifu() {
        return money_shifu;
    }
    public void setMoney_shifu(double money_shifu) {
        this.money_shifu = money_shifu;
    }

    public double getMoney_zhekou() {
        return money_zhekou;
    }

    public void setMoney_zhekou(double money_zhekou) {
        this.money_zhekou = money_zhekou;
    }

    /**
     * Autoboxes the primitive field into a Double, so the result is never null and reads 0.0 when
     * never set, unlike the plain double returned by the other money getters.
     */
    public Double getMoney_yingshou() {
        return money_yingshou;
    }

    public void setMoney_yingshou(double money_yingshou) {
        this.money_yingshou = money_yingshou;
    }


    public double getMoney_yushoukouchu() {
        return money_yushoukouchu;
    }

    public void setMoney_yushoukouchu(double money_yushoukouchu) {
        this.money_yushoukouchu = money_yushoukouchu;
    }

    //配送人id和配送人name
    public String getFinalcsName() {
        return finalcsName;
    }

    public void setFinalcsName(String finalcsName) {
        this.finalcsName = finalcsName;
    }

    public String getFinalcsid() {
        return finalcsid;
    }

    public void setFinalcsid(String finalcsid) {
        this.finalcsid = finalcsid;
    }

    public String getBrand_id() {
        return brand_id;
    }

    public void setBrand_id(String brand_id) {
        this.brand_id = brand_id;
    }

    public List<peisong_FormGoodsList> getList() {
        return list;
    }

    public void setList(List<peisong_FormGoodsList> list) {
        this.list = list;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }


    /**
     * Object.clone copies each field as is: primitives and Strings stay independent, but list
     * points to the same List in both objects, so adding or removing lines through either affects
     * the other.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
