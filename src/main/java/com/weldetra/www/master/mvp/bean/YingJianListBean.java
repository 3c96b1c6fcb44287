/*
 * Holds a set of int counts and flags (quantity, cash, costsubsidyway, deleteFlag, backwish,
 * cashsend, costsettle), a stype code with its stype_name, and a list of strings named urlList,
 * reached through private-field getters and setters with no checks.
 */
package com.weldetra.www.master.mvp.bean;

import java.util.List;

public class YingJianListBean {

    /**
     * The int fields start at 0, so an unset deleteFlag or cash cannot be told apart from one set
     * to 0.
     */
    private int quantity;
    private int cash;
    private int costsubsidyway;
    private String stype;
    private String stype_name;
    private int deleteFlag;
    private int backwish;
    private int cashsend;
    private int costsettle;
    /**
     * urlList starts null; setUrlList stores the caller's list reference and getUrlList hands back
     * that same list, so edits through either are shared.
     */
    private List<String> urlList;

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public int getCash() {
        return cash;
    }

    public void setCash(int cash) {
        this.cash = cash;
    }

    public int getCostsubsidyway() {
        return costsubsidyway;
    }

    public void setCostsubsidyway(int costsubsidyway) {
        this.costsubsidyway = costsubsidyway;
    }

    public String getStype() {
        return stype;
    }

    public void setStype(String stype) {
        this.stype = stype;
    }

    public String getStype_name() {
        return stype_name;
    }

    public void setStype_name(String stype_name) {
        this.stype_name = stype_name;
    }

    public int getDeleteFlag() {
        return deleteFlag;
    }

    public void setDeleteFlag(int deleteFlag) {
        this.deleteFlag = deleteFlag;
    }

    public int getBackwish() {
        return backwish;
    }

    public void setBackwish(int backwish) {
        this.backwish = backwish;
    }

    public int getCashsend() {
        return cashsend;
    }

    public void setCashsend(int cashsend) {
        this.cashsend = cashsend;
    }

    public int getCostsettle() {
        return costsettle;
    }

    public void setCostsettle(int costsettle) {
        this.costsettle = costsettle;
    }

    public List<String> getUrlList() {
        return urlList;
    }

    public void setUrlList(List<String> urlList) {
        this.urlList = urlList;
    }
}
