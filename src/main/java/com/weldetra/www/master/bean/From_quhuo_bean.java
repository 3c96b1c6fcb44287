/*
 * Serializable request holding a storage id, a customer site, an approval stage code, an applicant
 * id and a list of quhuo_tj_goods_item entries.
 */
package com.weldetra.www.master.bean;

import java.io.Serializable;
import java.util.List;

public class From_quhuo_bean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String storage_id;
    private String csid;//客户站点
    /**
     * The stage code is a String, so checks must compare text such as "1" or "2"; no other values
     * are rejected.
     */
    private String isps;//isps 审批 1创建审核 2出库审核
    private String cid;//申请人

    /**
     * Null until setList is called; the setter keeps the caller's list reference.
     */
    private List<quhuo_tj_goods_item> list;


    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getStorage_id() {
        return storage_id;
    }

    public void setStorage_id(String storage_id) {
        this.storage_id = storage_id;
    }

    public String getCsid() {
        return csid;
    }

    public void setCsid(String csid) {
        this.csid = csid;
    }

    public String getIsps() {
        return isps;
    }

    public void setIsps(String isps) {
        this.isps = isps;
    }

    public List<quhuo_tj_goods_item> getList() {
        return list;
    }

    public void setList(List<quhuo_tj_goods_item> list) {
        this.list = list;
    }
}
