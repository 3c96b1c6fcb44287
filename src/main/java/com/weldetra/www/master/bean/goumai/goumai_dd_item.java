package com.weldetra.www.master.bean.goumai;

import java.io.Serializable;

public class goumai_dd_item implements Serializable {
    private String cid;
    private String vcode;
    private String vname;
    private int apply_type;
    private double price;
    private int user_count;
    private double use_long;
    private double payable;
    private String ucids;
    private banben_bean dat;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getVcode() {
        return vcode;
    }

    public void setVcode(String vcode) {
        this.vcode = vcode;
    }

    public String getVname() {
        return vname;
    }

    public void setVname(String vname) {
        this.vname = vname;
    }

    public int getApply_type() {
        return apply_type;
    }

    public void setApply_type(int apply_type) {
        this.apply_type = apply_type;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getUser_count() {
        return user_count;
    }

    public void setUser_count(int user_count) {
        this.user_count = user_count;
    }

    public double getUse_long() {
        return use_long;
    }

    public void setUse_long(double use_long) {
        this.use_long = use_long;
    }

    public double getPayable() {
        return payable;
    }

    public void setPayable(double payable) {
        this.payable = payable;
    }

    public String getUcids() {
        return ucids;
    }

    public void setUcids(String ucids) {
        this.ucids = ucids;
    }

    public banben_bean getDat() {
        return dat;
    }

    public void setDat(banben_bean dat) {
        this.dat = dat;
    }

    /**
     * A cart line is identified by its cid, so an edited line replaces the one it came from.
     */
    @Override
    public int hashCode() {
        return cid == null ? 0 : cid.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null || getClass() != obj.getClass())
            return false;
        goumai_dd_item other = (goumai_dd_item) obj;
        return cid == null ? other.cid == null : cid.equals(other.cid);
    }
}
