package com.weldetra.www.master.bean;

import java.io.Serializable;

public class feiyong_zhifu_bean implements Serializable {
    private String cid;
    private String formid;
    private String stype;
    private String stype_name;
    private double money;
    private String smark;
    private String status;
    private String creater;
    private Long createtime;
    private String applyflow_id;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getFormid() {
        return formid;
    }

    public void setFormid(String formid) {
        this.formid = formid;
    }

    public String getStype() {
        return stype;
    }

    public void setStype(String stype) {
        this.stype = stype;
    }

    public String getStype_name() {
        return stype_name;
    }

    public void setStype_name(String stype_name) {
        this.stype_name = stype_name;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public String getSmark() {
        return smark;
    }

    public void setSmark(String smark) {
        this.smark = smark;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCreater() {
        return creater;
    }

    public void setCreater(String creater) {
        this.creater = creater;
    }

    public Long getCreatetime() {
        return createtime;
    }

    public void setCreatetime(Long createtime) {
        this.createtime = createtime;
    }

    public String getApplyflow_id() {
        return applyflow_id;
    }

    public void setApplyflow_id(String applyflow_id) {
        this.applyflow_id = applyflow_id;
    }
}
