/*
 * Serializable record pairing a cid and a creater string with an int index. All three are null or
 * 0 until their setters run.
 */
package com.weldetra.www.master.bean.ppq;

import java.io.Serializable;

/**
 * 推荐报表公司id
 */
public class btjids_bean implements Serializable {
    private static final long serialVersionUID = -3385434842719647071L;

    private String cid;
    private String creater;
    /**
     * No bounds are enforced on index, and a new instance reports 0.
     */
    private int index;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getCreater() {
        return creater;
    }

    public void setCreater(String creater) {
        this.creater = creater;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
