package com.weldetra.www.master.bean;

import java.io.Serializable;

public class Kaoqin_itemBean implements Serializable {
    private int lx;
    private String time;
    private String zt;
    private double jl;

    public int getLx() {
        return lx;
    }

    public void setLx(int lx) {
        this.lx = lx;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getZt() {
        return zt;
    }

    public void setZt(String zt) {
        this.zt = zt;
    }

    public double getJl() {
        return jl;
    }

    public void setJl(double jl) {
        this.jl = jl;
    }
}
