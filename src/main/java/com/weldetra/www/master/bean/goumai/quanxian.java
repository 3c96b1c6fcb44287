/*
 * Serializable value object pairing a level, a name, an int code and a version string, all
 * supplied through the single four-argument constructor. Equality and hashing use ccode, cname and
 * ilevel only, so two instances that differ only in vcode are equal and collapse to one entry in a
 * set. toString returns the bare name, which is what string concatenation or list rendering shows.
 */
package com.weldetra.www.master.bean.goumai;

import java.io.Serializable;

public class quanxian implements Serializable {

    private static final long serialVersionUID = -7122401623254815289L;

    int ilevel;//层次
    String cname;//权限名称
    int ccode;//code码
    String vcode;//版本号

    /**
     * Argument order is vcode, ilevel, cname, ccode, which differs from the field order; no
     * no-argument constructor is declared.
     */
    public quanxian(String vcode, int ilevel, String cname,int ccode) {
        this.ccode=ccode;
        this.cname = cname;
        this.ilevel = ilevel;
        this.vcode = vcode;
    }

    @Override
    public int hashCode() {
        int result = 1;
        result = 31 * result + ccode;
        result = 31 * result + ((cname == null) ? 0 : cname.hashCode());
        result = 31 * result + ilevel;
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // An exact class match means a subclass instance is never equal to a quanxian.
        if (getClass() != obj.getClass()) {
            return false;
        }
        quanxian other = (quanxian) obj;
        if (ccode != other.ccode) {
            return false;
        }
        // Two null names count as equal; a null name never equals a non-null one.
        if (cname == null) {
            if (other.cname != null) {
                return false;
            }
        } else if (!cname.equals(other.cname)) {
            return false;
        }
        if (ilevel != other.ilevel) {
            return false;
        }
        return true;
    }

    public String getVcode() {
        return vcode;
    }

    public void setVcode(String vcode) {
        this.vcode = vcode;
    }

    public int getIlevel() {
        return ilevel;
    }

    public void setIlevel(int ilevel) {
        this.ilevel = ilevel;
    }

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public int getCcode() {
        return ccode;
    }

    /**
     * Changing ccode, cname or ilevel after the object is in a hash set or used as a map key
     * changes its hash, so the entry can no longer be found.
     */
    public void setCcode(int ccode) {
        this.ccode = ccode;
    }

    @Override
    public String toString() {
        // Returns null when cname is null.
        return cname;
    }

}
