/*
 * Carries three Integer counts with plain accessors and no validation; because they are boxed, an
 * unset count is null rather than 0, and negative values are stored unchanged.
 */
package com.weldetra.www.master.bean.bossBean;

import java.io.Serializable;

public class EmManagerTotal implements Serializable {
    private Integer baifang;
    private Integer chengjiao;
    private Integer xinkai;

    public Integer getBaifang() {
        return baifang;
    }

    public void setBaifang(Integer baifang) {
        this.baifang = baifang;
    }

    public Integer getChengjiao() {
        return chengjiao;
    }

    public void setChengjiao(Integer chengjiao) {
        this.chengjiao = chengjiao;
    }

    public Integer getXinkai() {
        return xinkai;
    }

    public void setXinkai(Integer xinkai) {
        this.xinkai = xinkai;
    }
}
