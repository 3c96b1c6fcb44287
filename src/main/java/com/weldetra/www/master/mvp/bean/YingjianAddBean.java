/*
 * Carries the values for one record to be added: type, number, deposit, cost, sale price,
 * promotion fee, remark, customer id, id and category, as the field labels name them. Every field
 * is a String with a plain getter and setter, so amounts stay as the text they were given, with no
 * parsing or checks. Any field that is never set stays null.
 */
package com.weldetra.www.master.mvp.bean;

public class YingjianAddBean {

    /**
     * cid : 1
     * warenumber : 1
     * cash : 1
     * cashmoney : 1
     * costsubsidyway : 1
     * costmoney : 1
     * smark : 1
     */
    private String hardwaretypes;//硬件类型
    private String warenumber;//硬件编号
    /**
     * Amounts are text here, while the detail bean keeps cash, cashmoney, costsubsidyway and
     * costmoney as ints, so "21.5" fits this bean but has no exact int form there.
     */
    private String costmoney;//硬件押金
    private String costsubsidyway;//硬件成本
    private String cash;//硬件销售价格
    private String cashmoney;//网络推广费
    private String smark;//备注
    /**
     * Uses an underscore name, unlike the camel-case cid and stype beside it.
     */
    private String customer_id;//客户id
    private String cid;
    private String stype;//商品分类

    public String getHardwaretypes() {
        return hardwaretypes;
    }

    public void setHardwaretypes(String hardwaretypes) {
        this.hardwaretypes = hardwaretypes;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getCustomer_id() {
        return customer_id;
    }

    public void setCustomer_id(String customer_id) {
        this.customer_id = customer_id;
    }

    public String getStype() {
        return stype;
    }

    public void setStype(String stype) {
        this.stype = stype;
    }

    public String getWarenumber() {
        return warenumber;
    }

    public void setWarenumber(String warenumber) {
        this.warenumber = warenumber;
    }

    public String getCash() {
        return cash;
    }

    public void setCash(String cash) {
        this.cash = cash;
    }

    public String getCashmoney() {
        return cashmoney;
    }

    public void setCashmoney(String cashmoney) {
        this.cashmoney = cashmoney;
    }

    public String getCostsubsidyway() {
        return costsubsidyway;
    }

    public void setCostsubsidyway(String costsubsidyway) {
        this.costsubsidyway = costsubsidyway;
    }

    public String getCostmoney() {
        return costmoney;
    }

    public void setCostmoney(String costmoney) {
        this.costmoney = costmoney;
    }

    public String getSmark() {
        return smark;
    }

    public void setSmark(String smark) {
        this.smark = smark;
    }
}
