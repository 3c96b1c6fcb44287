/*
 * Holds one return note from a list result with paging fields and the note's detail lines, as a
 * mutable record reached only through getter and setter pairs. Its header fields repeat most of
 * those in the borrow list bean and it adds a typed list of detail lines; the two classes share no
 * type, so a change to one is not picked up by the other. ParamMapBean here is a separate nested
 * type from the borrow bean's, also without fields.
 */
package com.weldetra.www.master.mvp.bean;

import java.util.List;

/**
 * FileName: BorrowReturnActivityBean
 * Profile: 车销 - 还货 - 请求到的还货单列表 Bean
 */
public class BorrowReturnActivityBean {

    /**
     * page, rows and isCount start at 0; the class sets no minimum and no other default.
     */
    private int page;
    private int rows;
    private int isCount;
    private ParamMapBean paramMap;
    private String cid;
    private String formid;
    private String mark;
    private String enterprise_id;
    private String creater;
    /**
     * createtime is a long and str_createtime a string; neither setter updates the other, so both
     * must be set together to stay consistent.
     */
    private long createtime;
    private String str_createtime;
    private String auditer;
    private long auditetime;
    private String str_auditetime;
    /**
     * Boxed, so it reads null when absent; unboxing null, as in totle_money + 1.0, throws
     * NullPointerException.
     */
    private Double totle_money;
    private int totle_num;
    private String contacts_name;
    /**
     * A String, so a comparison such as "1" == status tests identity, not content; equals compares
     * the text.
     */
    private String status;
    private String itype;
    private String storage_id;
    private String storage_name;
    private String employee_id;
    private String money_total_daxie;
    /**
     * Null until set; an empty list and a list never set are different states a reader must handle
     * separately.
     */
    private List<AlsoNoteDetail> detailList;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getRows() {
        return rows;
    }

    public void setRows(int rows) {
        this.rows = rows;
    }

    public int getIsCount() {
        return isCount;
    }

    public void setIsCount(int isCount) {
        this.isCount = isCount;
    }

    public ParamMapBean getParamMap() {
        return paramMap;
    }

    public void setParamMap(ParamMapBean paramMap) {
        this.paramMap = paramMap;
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

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public String getEnterprise_id() {
        return enterprise_id;
    }

    public void setEnterprise_id(String enterprise_id) {
        this.enterprise_id = enterprise_id;
    }

    public String getCreater() {
        return creater;
    }

    public void setCreater(String creater) {
        this.creater = creater;
    }

    public long getCreatetime() {
        return createtime;
    }

    public void setCreatetime(long createtime) {
        this.createtime = createtime;
    }

    public String getStr_createtime() {
        return str_createtime;
    }

    public void setStr_createtime(String str_createtime) {
        this.str_createtime = str_createtime;
    }

    public String getAuditer() {
        return auditer;
    }

    public void setAuditer(String auditer) {
        this.auditer = auditer;
    }

    public long getAuditetime() {
        return auditetime;
    }

    public void setAuditetime(long auditetime) {
        this.auditetime = auditetime;
    }

    public String getStr_auditetime() {
        return str_auditetime;
    }

    public void setStr_auditetime(String str_auditetime) {
        this.str_auditetime = str_auditetime;
    }

    public Double getTotle_money() {
        return totle_money;
    }

    public void setTotle_money(Double totle_money) {
        this.totle_money = totle_money;
    }

    public int getTotle_num() {
        return totle_num;
    }

    public void setTotle_num(int totle_num) {
        this.totle_num = totle_num;
    }

    public String getContacts_name() {
        return contacts_name;
    }

    public void setContacts_name(String contacts_name) {
        this.contacts_name = contacts_name;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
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

    public String getStorage_name() {
        return storage_name;
    }

    public void setStorage_name(String storage_name) {
        this.storage_name = storage_name;
    }

    public String getEmployee_id() {
        return employee_id;
    }

    public void setEmployee_id(String employee_id) {
        this.employee_id = employee_id;
    }

    public String getMoney_total_daxie() {
        return money_total_daxie;
    }

    public void setMoney_total_daxie(String money_total_daxie) {
        this.money_total_daxie = money_total_daxie;
    }

    public List<AlsoNoteDetail> getDetailList() {
        return detailList;
    }

    /**
     * Keeps the caller's list itself, so later edits to that list show through getDetailList.
     */
    public void setDetailList(List<AlsoNoteDetail> detailList) {
        this.detailList = detailList;
    }

    /**
     * A different type from BorrowActivityBean.ParamMapBean despite the same name, so an instance
     * of one cannot be assigned to a field of the other.
     */
    public static class ParamMapBean {
    }
}
