package com.weldetra.www.master.bean.goumai;

import java.io.Serializable;
import java.util.List;

public class zhiyuan_banben implements Serializable {
    private String ccode;
    private String ccode2;
    private String cname;
    private int isbuy;
    private int num;
    private int numyu;
    private List<renyuan> list;

    public String getCcode() {
        return ccode;
    }

    public void setCcode(String ccode) {
        this.ccode = ccode;
    }

    public String getCcode2() {
        return ccode2;
    }

    public void setCcode2(String ccode2) {
        this.ccode2 = ccode2;
    }

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public int getIsbuy() {
        return isbuy;
    }

    public void setIsbuy(int isbuy) {
        this.isbuy = isbuy;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getNumyu() {
        return numyu;
    }

    public void setNumyu(int numyu) {
        this.numyu = numyu;
    }

    public List<renyuan> getList() {
        return list;
    }

    public void setList(List<renyuan> list) {
        this.list = list;
    }
}
