package com.weldetra.www.master.bean;

import java.io.Serializable;

public class gg_img_bean implements Serializable {
    private String aurl;
    private String curl;

    public String getAurl() {
        return aurl;
    }

    public void setAurl(String aurl) {
        this.aurl = aurl;
    }

    public String getCurl() {
        return curl;
    }

    public void setCurl(String curl) {
        this.curl = curl;
    }
}
