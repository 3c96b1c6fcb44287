package com.weldetra.www.master.bean;

import java.io.Serializable;

public class Salary implements Serializable {
    private String items;
    private String money;
    private String flag;
    private String tcitem;

    public String getItems() {
        return items;
    }

    public void setItems(String items) {
        this.items = items;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getTcitem() {
        return tcitem;
    }

    public void setTcitem(String tcitem) {
        this.tcitem = tcitem;
    }
}
