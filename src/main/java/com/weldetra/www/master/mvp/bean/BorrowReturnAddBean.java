/*
 * Mutable holder for one borrow-return record: identifier and status strings, staff and storage
 * references, totals, a free-text mark and two line-item lists, one of SaleGoods2PDA and one of
 * AlsoNoteDetail. Each field is reached only through its own getter and setter pair, with no
 * validation, defaulting or derived values. Whatever a caller sets is exactly what a later reader
 * gets back, including null. The numeric fields are boxed types, so an absent value stays null
 * instead of reading as zero.
 */
package com.weldetra.www.master.mvp.bean;

import com.weldetra.www.master.bean.SaleGoods2PDA;

import java.util.List;

public class BorrowReturnAddBean {
    private String cid;
    private String caid;
    private String status;
    private String csid;
    private String employee_id;
    private String creater;
    private String formid;
    private String itype;
    private String storage_id;
    private String auditer;
    private String contacts_name;
    private String employee_name;
    /**
     * Boxed Double, unlike the primitive amounts in the sibling beans, so it stays null until set;
     * unboxing it into a double while null throws NullPointerException.
     */
    private Double totle_money;
    /**
     * Integer, so null means never set; like goods_wh below, callers that add or compare it as an
     * int must check for null first.
     */
    private Integer totalnum;
    private String mark;
    private String money_total_daxie;
    private String takeNoteId;
    private Integer goods_wh;
    /**
     * setGoodsList stores the caller's list itself, so a later edit to that list by the caller
     * also changes what getGoodsList returns.
     */
    private List<SaleGoods2PDA> goodsList;
    /**
     * Long rather than long, so an absent value is null instead of 0; the unit of the number is
     * not fixed by this class.
     */
    private Long auditetime;
    /**
     * Null until setDetailList is called; nothing here creates an empty list, so readers iterating
     * it must handle null.
     */
    private List<AlsoNoteDetail> detailList;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getCaid() {
        return caid;
    }

    public void setCaid(String caid) {
        this.caid = caid;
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

    public String getEmployee_id() {
        return employee_id;
    }

    public void setEmployee_id(String employee_id) {
        this.employee_id = employee_id;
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


    public Double getTotle_money() {
        return totle_money;
    }

    public void setTotle_money(Double totle_money) {
        this.totle_money = totle_money;
    }

    public Integer getTotalnum() {
        return totalnum;
    }

    public void setTotalnum(Integer totalnum) {
        this.totalnum = totalnum;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public String getMoney_total_daxie() {
        return money_total_daxie;
    }

    public void setMoney_total_daxie(String money_total_daxie) {
        this.money_total_daxie = money_total_daxie;
    }

    public String getTakeNoteId() {
        return takeNoteId;
    }

    public void setTakeNoteId(String takeNoteId) {
        this.takeNoteId = takeNoteId;
    }

    public Integer getGoods_wh() {
        return goods_wh;
    }

    public void setGoods_wh(Integer goods_wh) {
        this.goods_wh = goods_wh;
    }

    public List<SaleGoods2PDA> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<SaleGoods2PDA> goodsList) {
        this.goodsList = goodsList;
    }

    public Long getAuditetime() {
        return auditetime;
    }

    public void setAuditetime(Long auditetime) {
        this.auditetime = auditetime;
    }

    public List<AlsoNoteDetail> getDetailList() {
        return detailList;
    }

    public void setDetailList(List<AlsoNoteDetail> detailList) {
        this.detailList = detailList;
    }
}
