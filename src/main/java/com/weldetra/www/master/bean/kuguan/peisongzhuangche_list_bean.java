package com.weldetra.www.master.bean.kuguan;

/**
 * A delivery loading form: the stock-transfer form it extends plus its source form id, deliverer and form type.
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
}
