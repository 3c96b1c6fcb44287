package com.weldetra.www.master.bean;

import java.io.Serializable;
import java.util.List;

public class KaoqinListBean implements Serializable {
    private String day;
    private List<Kaoqin_itemBean> list;

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public List<Kaoqin_itemBean> getList() {
        return list;
    }

    public void setList(List<Kaoqin_itemBean> list) {
        this.list = list;
    }
}
