package com.weldetra.www.master.mvp.bean;

/**
 * A hardware type offered by hard/queryTypeHardware: its id goes out as the new hardware's stype.
 */
public class YingJianAddActivityBean {
    private String cid;
    private String stype_name;

    public String getCid() {
        return cid;
    }

    public String getStype_name() {
        return stype_name;
    }
}
