package com.weldetra.www.master.bean;

import java.io.Serializable;

public class SystemPdaUpdate implements Serializable {
    private double v_number;
    private String v_name;
    private String contents;
    private String status;
    private String file_path;

    public double getV_number() {
        return v_number;
    }

    public void setV_number(double v_number) {
        this.v_number = v_number;
    }

    public String getV_name() {
        return v_name;
    }

    public void setV_name(String v_name) {
        this.v_name = v_name;
    }

    public String getContents() {
        return contents;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getFile_path() {
        return file_path;
    }

    public void setFile_path(String file_path) {
        this.file_path = file_path;
    }
}
