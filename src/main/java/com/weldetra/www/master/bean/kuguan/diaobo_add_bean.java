/*
 * Serializable form carrying a cid, a formid, an outgoing storage id and name, an incoming storage
 * id and name, and a list of diaobo_add_bean_goods lines. The list starts as an empty ArrayList,
 * so getList returns a usable list unless setList has been given null.
 */
package com.weldetra.www.master.bean.kuguan;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class diaobo_add_bean implements Serializable {

    private static final long serialVersionUID = 440565164350103984L;
    private String cid;
    private String formid;
    private String storage_idout;
    private String storage_nameout;
    private String storage_idin;
    private String storage_namein;
    /**
     * getList hands out this live list, so callers can add lines directly and the bean sees them
     * without a setList call.
     */
    private List<diaobo_add_bean_goods> list=new ArrayList<>();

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

    public String getStorage_idout() {
        return storage_idout;
    }

    public void setStorage_idout(String storage_idout) {
        this.storage_idout = storage_idout;
    }

    public String getStorage_nameout() {
        return storage_nameout;
    }

    public void setStorage_nameout(String storage_nameout) {
        this.storage_nameout = storage_nameout;
    }

    public String getStorage_idin() {
        return storage_idin;
    }

    public void setStorage_idin(String storage_idin) {
        this.storage_idin = storage_idin;
    }

    public String getStorage_namein() {
        return storage_namein;
    }

    public void setStorage_namein(String storage_namein) {
        this.storage_namein = storage_namein;
    }

    public List<diaobo_add_bean_goods> getList() {
        return list;
    }

    /**
     * Replaces the list reference outright; passing null makes later getList callers see null, and
     * the old list is no longer tied to this bean.
     */
    public void setList(List<diaobo_add_bean_goods> list) {
        this.list = list;
    }
}
