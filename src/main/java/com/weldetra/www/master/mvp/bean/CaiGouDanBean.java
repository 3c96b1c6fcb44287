/*
 * Serializable record of one form with creation time, form and record ids, supplier, storage and
 * employee names, status, a mark and several money figures. Most money figures are kept as String
 * while moneyShifu and moneyTotal are double. The String ones must be parsed before any
 * arithmetic, and the two doubles read as 0.0 when never set. Getters and setters store and return
 * values as given, with no checks.
 */
package com.weldetra.www.master.mvp.bean;

import java.io.Serializable;

public class CaiGouDanBean implements Serializable {

    /**
     * A fixed serialVersionUID keeps previously serialized instances readable after fields are
     * added or removed; changing this number makes Java deserialization of older data fail with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 1063436290411809527L;

    private String createTime;
    private String formid;
    /**
     * String-typed amount: a null or non-numeric value is stored as is, and Double.parseDouble on
     * it by a caller would throw.
     */
    private String moneyYingfu;
    private String moneyYufukouchu;
    private String supplierName;
    private String status;
    /**
     * Primitive double, so an unset value cannot be told apart from a real 0.0; the same holds for
     * moneyTotal below.
     */
    private double moneyShifu;

    private double moneyTotal;
    private String storageName;
    private String mark;
    private String moneyZhekou;
    private String cid;
    private String moneyBankkou;
    private String employeeName;

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getMoneyYingfu() {
        return moneyYingfu;
    }

    public void setMoneyYingfu(String moneyYingfu) {
        this.moneyYingfu = moneyYingfu;
    }

    public String getMoneyYufukouchu() {
        return moneyYufukouchu;
    }

    public void setMoneyYufukouchu(String moneyYufukouchu) {
        this.moneyYufukouchu = moneyYufukouchu;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public double getMoneyShifu() {
        return moneyShifu;
    }

    public void setMoneyShifu(double moneyShifu) {
        this.moneyShifu = moneyShifu;
    }

    public double getMoneyTotal() {
        return moneyTotal;
    }

    public void setMoneyTotal(double moneyTotal) {
        this.moneyTotal = moneyTotal;
    }

    public String getStorageName() {
        return storageName;
    }

    public void setStorageName(String storageName) {
        this.storageName = storageName;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public String getMoneyZhekou() {
        return moneyZhekou;
    }

    public void setMoneyZhekou(String moneyZhekou) {
        this.moneyZhekou = moneyZhekou;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getMoneyBankkou() {
        return moneyBankkou;
    }

    public void setMoneyBankkou(String moneyBankkou) {
        this.moneyBankkou = moneyBankkou;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public void setEmployeeName(String employeeName) {
        this.employeeName = employeeName;
    }

    public String getFormid() {
        return formid;
    }

    public void setFormid(String formid) {
        this.formid = formid;
    }
}
