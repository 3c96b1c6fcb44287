package com.weldetra.www.master.bean.ppq;

import java.io.Serializable;

public class ppq_user implements Serializable {
    private String cid;
    private String cname;
    private String photo;
    private String camera;
    private int atnum;
    private int pltype;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getCamera() {
        return camera;
    }

    public void setCamera(String camera) {
        this.camera = camera;
    }

    public int getAtnum() {
        return atnum;
    }

    public void setAtnum(int atnum) {
        this.atnum = atnum;
    }

    public int getPltype() {
        return pltype;
    }

    public void setPltype(int pltype) {
        this.pltype = pltype;
    }
}
