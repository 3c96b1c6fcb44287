package com.weldetra.www.master.bean.ppq;

/**
 * A new post: the submission it extends plus the id of the new post.
 */
public class ppq_add_bean extends ppq_zf_tj_bean {
    private String cid;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }
}
