package com.weldetra.www.master.bean;

import java.io.Serializable;

public class LineCustomerInfosBean implements Serializable {
    private String name;
    private String address;
    private String lastVisitDate;
    private int lastVisitDateDiff;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLastVisitDate() {
        return lastVisitDate;
    }

    public void setLastVisitDate(String lastVisitDate) {
        this.lastVisitDate = lastVisitDate;
    }

    public int getLastVisitDateDiff() {
        return lastVisitDateDiff;
    }

    public void setLastVisitDateDiff(int lastVisitDateDiff) {
        this.lastVisitDateDiff = lastVisitDateDiff;
    }
}
