/*
 * Non-serializable form with a cid, formid, storage id and name, and a list of
 * pandian_tj_bean_edit rows, all reached through plain getters and setters.
 */
package com.weldetra.www.master.bean.kuguan;

import java.util.ArrayList;
import java.util.List;

public class pandian_tj_bean {
    private String cid;
    private String formid;
    private String storage_id;
    private String storage_name;

    public String getStorage_name() {
        return storage_name;
    }

    public void setStorage_name(String storage_name) {
        this.storage_name = storage_name;
    }

    /**
     * Initialized to an empty ArrayList, so getList returns a live list that callers can add rows
     * to; setList swaps in the caller's reference, including null.
     */
    private List<pandian_tj_bean_edit>list=new ArrayList<>();

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getFormid() {
        return formid;
    }

    public void setFormid(String formid) {
        this.formid = formid;
    }

    public String getStorage_id() {
        return storage_id;
    }

    public void setStorage_id(String storage_id) {
        this.storage_id = storage_id;
    }

    public List<pandian_tj_bean_edit> getList() {
        return list;
    }

    public void setList(List<pandian_tj_bean_edit> list) {
        this.list = list;
    }
}
