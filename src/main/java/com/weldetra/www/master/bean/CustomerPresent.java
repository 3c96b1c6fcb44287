package com.weldetra.www.master.bean;

import java.io.Serializable;

public class CustomerPresent implements Serializable {
    private String cid;
    private String customer_id;
    private String expenseId;
    private String expenseName;
    private String expenseState;
    private String freshState;
    private String exhibit;
    private String breed_num;
    private String advent_num;
    private String head_num;
    private String shelf_num;
    private String smark;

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

    public String getExpenseId() {
        return expenseId;
    }

    public void setExpenseId(String expenseId) {
        this.expenseId = expenseId;
    }

    public String getExpenseName() {
        return expenseName;
    }

    public void setExpenseName(String expenseName) {
        this.expenseName = expenseName;
    }

    public String getExpenseState() {
        return expenseState;
    }

    public void setExpenseState(String expenseState) {
        this.expenseState = expenseState;
    }

    public String getFreshState() {
        return freshState;
    }

    public void setFreshState(String freshState) {
        this.freshState = freshState;
    }

    public String getExhibit() {
        return exhibit;
    }

    public void setExhibit(String exhibit) {
        this.exhibit = exhibit;
    }

    public String getBreed_num() {
        return breed_num;
    }

    public void setBreed_num(String breed_num) {
        this.breed_num = breed_num;
    }

    public String getAdvent_num() {
        return advent_num;
    }

    public void setAdvent_num(String advent_num) {
        this.advent_num = advent_num;
    }

    public String getHead_num() {
        return head_num;
    }

    public void setHead_num(String head_num) {
        this.head_num = head_num;
    }

    public String getShelf_num() {
        return shelf_num;
    }

    public void setShelf_num(String shelf_num) {
        this.shelf_num = shelf_num;
    }

    public String getSmark() {
        return smark;
    }

    public void setSmark(String smark) {
        this.smark = smark;
    }
}
