package com.weldetra.www.master.bean.goumai;

import java.io.Serializable;

public class goumai_yanqi_use_bean implements Serializable {
    private String ucid;
    private String name;

    public String getUcid() {
        return ucid;
    }

    public void setUcid(String ucid) {
        this.ucid = ucid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
