/*
 * Gathers the data for a new borrow note: header values such as creator, storage, totals and
 * status, plus two lists, one of goods and one of note detail lines. Every member is a field with
 * a getter and setter, and nothing is computed or checked, so totle_money, totle_num and the lists
 * can disagree unless the caller keeps them in step.
 */
package com.weldetra.www.master.mvp.bean;

import com.weldetra.www.master.bean.SaleGoods2PDA;

import java.util.List;

/**
 * FileName: BorrowAddBean
 * Profile: 车销借货列表点击添加按钮 之后封装给后台的数据（主从表）
 */
public class BorrowAddBean {

    private String takenote_id;
    private String status;
    /**
     * marki and mark are two separate fields; setting one leaves the other unchanged.
     */
    private String marki;
    private String csid;
    private String caid;
    private String creater;
    private String formid;
    private String contacts_name;
    private String auditer;
    /**
     * A primitive double here, unlike the boxed total in the list beans, so an unset total reads
     * 0.0 rather than null and cannot be told apart from a real zero.
     */
    private double totle_money;
    private int totle_num;
    private String employee_id;
    private String money_total_daxie;
    private String mark;
    private String storage_id;
    /**
     * Sits alongside employee_id with nothing tying them, so either can be changed alone.
     */
    private String employee_name;
    private String itype;
    /**
     * Both lists are null until set, so a caller iterating them must check for null first.
     */
    private List<SaleGoods2PDA> goodsList;
    private List<TakeNoteDetail> detailList;

    public String getTakenote_id() {
        return takenote_id;
    }

    public void setTakenote_id(String takenote_id) {
        this.takenote_id = takenote_id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCsid() {
        return csid;
    }

    public void setCsid(String csid) {
        this.csid = csid;
    }

    public String getCaid() {
        return caid;
    }

    public void setCaid(String caid) {
        this.caid = caid;
    }

    public String getEmployee_id() {
        return employee_id;
    }

    public void setEmployee_id(String employee_id) {
        this.employee_id = employee_id;
    }

    public String getMarki() {
        return marki;
    }

    public void setMarki(String marki) {
        this.marki = marki;
    }

    public String getCreater() {
        return creater;
    }

    public void setCreater(String creater) {
        this.creater = creater;
    }

    public String getAuditer() {
        return auditer;
    }

    public void setAuditer(String auditer) {
        this.auditer = auditer;
    }

    public String getFormid() {
        return formid;
    }

    public void setFormid(String formid) {
        this.formid = formid;
    }

    public String getItype() {
        return itype;
    }

    public void setItype(String itype) {
        this.itype = itype;
    }

    public String getStorage_id() {
        return storage_id;
    }

    public void setStorage_id(String storage_id) {
        this.storage_id = storage_id;
    }

    public String getContacts_name() {
        return contacts_name;
    }

    public void setContacts_name(String contacts_name) {
        this.contacts_name = contacts_name;
    }

    public String getEmployee_name() {
        return employee_name;
    }

    public void setEmployee_name(String employee_name) {
        this.employee_name = employee_name;
    }

    public double getTotle_money() {
        return totle_money;
    }

    public void setTotle_money(double totle_money) {
        this.totle_money = totle_money;
    }

    public String getMoney_total_daxie() {
        return money_total_daxie;
    }

    public void setMoney_total_daxie(String money_total_daxie) {
        this.money_total_daxie = money_total_daxie;
    }

    public int getTotle_num() {
        return totle_num;
    }

    public void setTotle_num(int totle_num) {
        this.totle_num = totle_num;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public List<SaleGoods2PDA> getGoodsList() {
        return goodsList;
    }

    /**
     * Stores the caller's list itself, not a copy, so adding to that list afterwards changes what
     * this bean holds.
     */
    public void setGoodsList(List<SaleGoods2PDA> goodsList) {
        this.goodsList = goodsList;
    }

    public List<TakeNoteDetail> getDetailList() {
        return detailList;
    }

    /**
     * Like setGoodsList, keeps the passed list by reference, and passing null clears it.
     */
    public void setDetailList(List<TakeNoteDetail> detailList) {
        this.detailList = detailList;
    }

}
