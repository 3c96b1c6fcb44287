package com.weldetra.www.master.bean;

import java.io.Serializable;

public class CustomerVisit implements Serializable {
    private String cname;
    private long last_time;
    private long end_day;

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

    public long getEnd_day() {
        return end_day;
    }

    public void setEnd_day(long end_day) {
        this.end_day = end_day;
    }
}
