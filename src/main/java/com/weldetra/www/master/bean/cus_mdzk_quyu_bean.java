/*
 * Pairs a region id with its name for picking a region. Equality and hashing look only at the id,
 * so the name is ignored when beans are compared or kept in hash-based collections.
 */
package com.weldetra.www.master.bean;

import java.io.Serializable;

public class cus_mdzk_quyu_bean implements Serializable {
    String caid;//区域id
    String caid_cname;//区域名name
public cus_mdzk_quyu_bean(){}
    public cus_mdzk_quyu_bean(String caid, String caid_cname) {
        this.caid = caid;
        this.caid_cname = caid_cname;
    }

    public String getCaid() {
        return caid;
    }

    public void setCaid(String caid) {
        this.caid = caid;
    }

    public String getCaid_cname() {
        return caid_cname;
    }

    public void setCaid_cname(String caid_cname) {
        this.caid_cname = caid_cname;
    }

    /**
     * Hashes caid alone with the 31-multiplier pattern; a null id gives 31*1+0 = 31. Must stay in
     * step with equals, which also looks only at caid.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((caid == null) ? 0 : caid.hashCode());
        return result;
    }

    /**
     * Equal when both classes match exactly and both ids are null or equal, e.g. ("A1","North")
     * equals ("A1","South"). Comparing getClass rather than using instanceof means a subclass
     * instance never equals a base instance.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        cus_mdzk_quyu_bean other = (cus_mdzk_quyu_bean) obj;
        if (caid == null) {
            if (other.caid != null)
                return false;
        } else if (!caid.equals(other.caid))
            return false;
        return true;
    }
}
