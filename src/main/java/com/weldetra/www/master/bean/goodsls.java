/*
 * Pairs a goods id with an int sample flag for the multi-retail flow; they read null and 0 until
 * set.
 */
package com.weldetra.www.master.bean;

import java.io.Serializable;

/**
 * 多零售的bean
 */

public class goodsls implements Serializable {


    private static final long serialVersionUID = 7127268292287229854L;

    private int iscl;//出样
    private String cid;//商品id

    public int getIscl() {
        return iscl;
    }

    public void setIscl(int iscl) {
        this.iscl = iscl;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }
}
