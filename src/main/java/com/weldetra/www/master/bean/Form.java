/*
 * Serializable header of a form: customer and site ids, form number, several money amounts, an int
 * code named isource, status, creation time, note, storage and a list of FormDetail lines. It only
 * stores values, and nothing here checks that the amounts agree with each other or with the lines.
 */
package com.weldetra.www.master.bean;

import java.io.Serializable;
import java.util.List;

public class Form implements Serializable {

    private static final long serialVersionUID = -1002551734346313917L;
    private String customer_name;
    private String formid;
    private String cid;
    private String csid;
    private String customer_number;
    /**
     * finalcsid and finalcsName are set independently, and the bean keeps no link between an id
     * and its name.
     */
    private String finalcsid;
    private String finalcsName;
    /**
     * The money fields are primitive doubles, so an amount that was never set reads as 0.0, not
     * null, and binary float rounding applies to any sums made from them.
     */
    private double money_zhekou;//折扣金额
    private double money_shifu;//实际金额
    private double money_yingshou;//应收金额
    private double money_yushoukouchu;//预售扣除金额
    private double money_bankkou;//银行扣款金额
    /**
     * Plain int with no range check; it is 0 when unset.
     */
    private int isource; //用途
    /**
     * Status and creation time are kept as strings, so callers compare and parse them as text
     * rather than as numbers or dates.
     */
    private String status;
    private String createtime;
    private String mark;
    private String storage;
    /**
     * The line items are null until setList is called, and the setter stores the given list
     * reference as is, so later changes by the caller show through here.
     */
    private List<FormDetail> list;

    public String getCsid() {
        return csid;
    }

    public void setCsid(String csid) {
        this.csid = csid;
    }

    public String getCustomer_number() {
        return customer_number;
    }

    public void setCustomer_number(String customer_number) {
        this.customer_number = customer_number;
    }

    public double getMoney_bankkou() {
        return money_bankkou;
    }

    public void setMoney_bankkou(double money_bankkou) {
        this.money_bankkou = money_bankkou;
    }

    public int getIsource() {
        return isource;
    }

    public void setIsource(int isource) {
        this.isource = isource;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getCustomer_name() {
        return customer_name;
    }

    public void setCustomer_name(String customer_name) {
        this.customer_name = customer_name;
    }

    public String getFormid() {
        return formid;
    }

    public void setFormid(String formid) {
        this.formid = formid;
    }

    public double getMoney_shifu() {
        return money_shifu;
    }

    public void setMoney_shifu(double money_shifu) {
        this.money_shifu = money_shifu;
    }

    /**
     * Returns a boxed Double built from the primitive field, so the result is never null, unlike
     * the other money getters, which return primitive double.
     */
    public Double getMoney_zhekou() {
        return money_zhekou;
    }

    public void setMoney_zhekou(double money_zhekou) {
        this.money_zhekou = money_zhekou;
    }

    public double getMoney_yingshou() {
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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStorage() {
        return storage;
    }

    public void setStorage(String storage) {
        this.storage = storage;
    }

    public List<FormDetail> getList() {
        return list;
    }

    public void setList(List<FormDetail> list) {
        this.list = list;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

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
}
