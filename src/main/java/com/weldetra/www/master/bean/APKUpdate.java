package com.weldetra.www.master.bean;

import java.io.Serializable;

/**
 * Reply of the terminal app update check; data is the version record also used by updateutil.
 */
public class APKUpdate implements Serializable {
    private String status;
    private SystemPdaUpdate data;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public SystemPdaUpdate getData() {
        return data;
    }

    public void setData(SystemPdaUpdate data) {
        this.data = data;
    }
}
