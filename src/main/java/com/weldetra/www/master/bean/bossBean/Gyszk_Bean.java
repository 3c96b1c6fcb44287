/*
 * Holds a named entry with two double amounts and a list of further Gyszk_Bean entries, so
 * instances can nest into a tree of any depth.
 */
package com.weldetra.www.master.bean.bossBean;

import java.io.Serializable;
import java.util.List;

public class Gyszk_Bean implements Serializable {
    private String cname;
    private double yingshouPg;
    private double yushouPg;
    /**
     * mdAcc stays null until it is set, so code that walks the tree must treat null as no
     * children; the setter keeps the given list reference without copying it.
     */
    private List<Gyszk_Bean> mdAcc;

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public double getYingshouPg() {
        return yingshouPg;
    }

    public void setYingshouPg(double yingshouPg) {
        this.yingshouPg = yingshouPg;
    }

    public double getYushouPg() {
        return yushouPg;
    }

    public void setYushouPg(double yushouPg) {
        this.yushouPg = yushouPg;
    }

    public List<Gyszk_Bean> getMdAcc() {
        return mdAcc;
    }

    public void setMdAcc(List<Gyszk_Bean> mdAcc) {
        this.mdAcc = mdAcc;
    }
}
