package com.weldetra.www.master.bean.goumai;

import java.io.Serializable;
import java.util.ArrayList;

public class goumai_dd implements Serializable {
    private String cid;
    private String code;
    private double money;
    private ArrayList<goumai_dd_item> list = new ArrayList<>();

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public ArrayList<goumai_dd_item> getList() {
        return list;
    }

    public void setList(ArrayList<goumai_dd_item> list) {
        this.list = list;
    }
}
