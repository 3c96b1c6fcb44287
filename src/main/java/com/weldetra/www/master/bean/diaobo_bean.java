/*
 * Describes one transfer document that moves goods from an out warehouse to an in warehouse: ids,
 * creator and creation time, auditor and audit time, a status, the total money and the list of
 * goods lines. It is plain state with getters and setters; the fields are declared in scattered
 * places between accessors, but each pair reads and writes only its own field.
 */
package com.weldetra.www.master.bean;

import java.io.Serializable;
import java.util.List;

public class diaobo_bean implements Serializable {
    private static final long serialVersionUID = -526088387070707195L;
    private String formid ;//formid
    private String creater;//操作人
    /**
     * Together with storagein, names the two ends of the transfer; both are free strings and
     * nothing here checks that they differ.
     */
    private String storageout;//调出仓库

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    private String cid ;//cid
    /**
     * Creation and audit times are Strings, not timestamps, so ordering or arithmetic on them
     * needs parsing first.
     */
    private String createtime; //创建时间

    public String getStorageout() {
        return storageout;
    }

    public void setStorageout(String storageout) {
        this.storageout = storageout;
    }

    public String getStoragein() {
        return storagein;
    }

    public void setStoragein(String storagein) {
        this.storagein = storagein;
    }

    private String storagein;//调入仓库
    private double money_total;//合计金额

    public String getFormid() {
        return formid;
    }

    public void setFormid(String formid) {
        this.formid = formid;
    }

    public String getCreater() {
        return creater;
    }

    public void setCreater(String creater) {
        this.creater = creater;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getAuditer() {
        return auditer;
    }

    public void setAuditer(String auditer) {
        this.auditer = auditer;
    }

    public String getAuditetime() {
        return auditetime;
    }

    public void setAuditetime(String auditetime) {
        this.auditetime = auditetime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<diaobo_goods_bean> getList() {
        return list;
    }

    public void setList(List<diaobo_goods_bean> list) {
        this.list = list;
    }

    private String auditer ;//审核人
    private String auditetime ; //审核时间
    /**
     * Status is a String with no set of allowed values in this class; null until set.
     */
    private String status ; //状态
    /**
     * Goods lines; setList keeps the given reference, so the list is shared with the caller rather
     * than copied.
     */
    private List<diaobo_goods_bean> list;//货物列表

    public double getMoney_total() {
        return money_total;
    }

    public void setMoney_total(double money_total) {
        this.money_total = money_total;
    }
}
