/*
 * Holds nine nullable Double figures, each read and written only through its own getter and
 * setter, with no logic, defaults or checks between them; the class implements Serializable so
 * instances can be passed or stored in serialized form.
 */
package com.weldetra.www.master.bean.bossBean;

import java.io.Serializable;

public class DailyReportBean implements Serializable {
    /**
     * These are boxed Doubles, so a figure that was never set reads back as null rather than 0.0,
     * and unboxing it in arithmetic throws NullPointerException.
     */
    private Double cb;
    private Double fy;
    private Double ml;
    private Double qk;
    private Double sk;
    private Double th;
    private Double xs;
    private Double yh;
    private Double zp;

    public Double getXs() {
        return xs;
    }

    public void setXs(Double xs) {
        this.xs = xs;
    }

    public Double getCb() {
        return cb;
    }

    public void setCb(Double cb) {
        this.cb = cb;
    }

    public Double getTh() {
        return th;
    }

    public void setTh(Double th) {
        this.th = th;
    }

    public Double getZp() {
        return zp;
    }

    public void setZp(Double zp) {
        this.zp = zp;
    }

    public Double getYh() {
        return yh;
    }

    public void setYh(Double yh) {
        this.yh = yh;
    }

    public Double getFy() {
        return fy;
    }

    public void setFy(Double fy) {
        this.fy = fy;
    }

    public Double getMl() {
        return ml;
    }

    public void setMl(Double ml) {
        this.ml = ml;
    }

    public Double getQk() {
        return qk;
    }

    public void setQk(Double qk) {
        this.qk = qk;
    }

    public Double getSk() {
        return sk;
    }

    public void setSk(Double sk) {
        this.sk = sk;
    }
}
