package com.weldetra.www.master.mvp.bean;

public class SupplyerFyBean {
    private String cid;
    private String csExpensesName;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getCsExpensesName() {
        return csExpensesName;
    }

    public void setCsExpensesName(String csExpensesName) {
        this.csExpensesName = csExpensesName;
    }
}
