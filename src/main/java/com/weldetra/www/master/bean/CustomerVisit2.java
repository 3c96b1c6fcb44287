package com.weldetra.www.master.bean;

import java.io.Serializable;

public class CustomerVisit2 implements Serializable {
    private String cname;
    private long last_time;
    private int month_times;

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public long getLast_time() {
        return last_time;
    }

    public void setLast_time(long last_time) {
        this.last_time = last_time;
    }

    public int getMonth_times() {
        return month_times;
    }

    public void setMonth_times(int month_times) {
        this.month_times = month_times;
    }
}
