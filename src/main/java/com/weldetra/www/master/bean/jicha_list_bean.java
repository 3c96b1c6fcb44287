package com.weldetra.www.master.bean;

import java.io.Serializable;

public class jicha_list_bean implements Serializable {
    private String id;
    private int type;
    private String fy_lx_name;
    private double je;
    private long createtime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getFy_lx_name() {
        return fy_lx_name;
    }

    public void setFy_lx_name(String fy_lx_name) {
        this.fy_lx_name = fy_lx_name;
    }

    public double getJe() {
        return je;
    }

    public void setJe(double je) {
        this.je = je;
    }

    public long getCreatetime() {
        return createtime;
    }

    public void setCreatetime(long createtime) {
        this.createtime = createtime;
    }
}
