package com.weldetra.www.master.bean.kuguan;

/**
 * A delivery loading form: the stock-transfer form it extends plus its id, deliverer and form type.
 */
public class peisongzhuangche_list_bean extends kuguan_diaobo_bean {
    private String cid;
    private String cnameps;
    private int itype;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getCnameps() {
        return cnameps;
    }

    public void setCnameps(String cnameps) {
        this.cnameps = cnameps;
    }

    public int getItype() {
        return itype;
    }

    public void setItype(int itype) {
        this.itype = itype;
    }

    /**
     * A loading form is identified by its cid, so a page fetched again adds no duplicates.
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
        peisongzhuangche_list_bean other = (peisongzhuangche_list_bean) obj;
        return cid == null ? other.cid == null : cid.equals(other.cid);
    }
}
