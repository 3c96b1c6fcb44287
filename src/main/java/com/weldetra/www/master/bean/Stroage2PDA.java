package com.weldetra.www.master.bean;

import java.io.Serializable;

public class Stroage2PDA implements Serializable {
    private String cid;
    private String cname;
    private int stype;
    private int sign;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public int getStype() {
        return stype;
    }

    public void setStype(int stype) {
        this.stype = stype;
    }

    public int getSign() {
        return sign;
    }

    public void setSign(int sign) {
        this.sign = sign;
    }

    /**
     * A storage is identified by its cid, whatever stype row it was read from.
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
        Stroage2PDA other = (Stroage2PDA) obj;
        return cid == null ? other.cid == null : cid.equals(other.cid);
    }
}
