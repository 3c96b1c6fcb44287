/*
 * Serializable row holding a name, gpid, spec, batch, iscl and four numbers: amount, amount_pd,
 * amount_diff and money_diff. Each number is set on its own and no relation between them is
 * enforced. For example, after setAmount(10) and setAmount_pd(8), getAmount_diff still returns 0
 * until setAmount_diff is called.
 */
package com.weldetra.www.master.bean.kuguan;

import java.io.Serializable;

public class pandian_list_item implements Serializable {
    private static final long serialVersionUID = -77109238665806330L;
    private String cname;
    private String gpid;
    private String spec;
    private String batch;
    private int amount;
    private String iscl;
    private int amount_pd;

    public String getIscl() {
        return iscl;
    }

    public void setIscl(String iscl) {
        this.iscl = iscl;
    }

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public String getGpid() {
        return gpid;
    }

    public void setGpid(String gpid) {
        this.gpid = gpid;
    }

    public String getSpec() {
        return spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public String getBatch() {
        return batch;
    }

    public void setBatch(String batch) {
        this.batch = batch;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getAmount_pd() {
        return amount_pd;
    }

    public void setAmount_pd(int amount_pd) {
        this.amount_pd = amount_pd;
    }

    public int getAmount_diff() {
        return amount_diff;
    }

    public void setAmount_diff(int amount_diff) {
        this.amount_diff = amount_diff;
    }

    public double getMoney_diff() {
        return money_diff;
    }

    public void setMoney_diff(double money_diff) {
        this.money_diff = money_diff;
    }

    /**
     * Declared after their accessors; both default to 0. No equals or hashCode is defined, so rows
     * compare by identity.
     */
    private int amount_diff;
    private double money_diff;



}
