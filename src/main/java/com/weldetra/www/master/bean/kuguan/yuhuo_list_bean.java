/*
 * Serializable holder for a list of kuguan_diaobo_detil rows, with header fields (cname, cerater,
 * storage name and id) and totals for weight, count, size and money. The totals are plain fields
 * set by callers. Nothing here recomputes them from the list, so they match the rows only if
 * whoever fills the list also sets them.
 */
package com.weldetra.www.master.bean.kuguan;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class yuhuo_list_bean implements Serializable {

    /**
     * A fixed serialVersionUID keeps earlier serialized forms readable. Changing it makes those
     * instances fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 5958586162552399568L;
    private String cname;
    private String cerater;
    private double totalweight;
    private int totalnum;
    private double totalsize;
    private double money;
    private String storage_name;
    private String storage_id;
    /**
     * Starts as an empty ArrayList, so a new instance's getList returns a list callers can add to
     * rather than null. setList can still replace it with null.
     */
    private List<kuguan_diaobo_detil> list = new ArrayList<>();

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public String getCerater() {
        return cerater;
    }

    public void setCerater(String cerater) {
        this.cerater = cerater;
    }

    public double getTotalweight() {
        return totalweight;
    }

    public void setTotalweight(double totalweight) {
        this.totalweight = totalweight;
    }

    public int getTotalnum() {
        return totalnum;
    }

    public void setTotalnum(int totalnum) {
        this.totalnum = totalnum;
    }

    public double getTotalsize() {
        return totalsize;
    }

    public void setTotalsize(double totalsize) {
        this.totalsize = totalsize;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public String getStorage_name() {
        return storage_name;
    }

    public void setStorage_name(String storage_name) {
        this.storage_name = storage_name;
    }

    public String getStorage_id() {
        return storage_id;
    }

    public void setStorage_id(String storage_id) {
        this.storage_id = storage_id;
    }

    /**
     * Returns the field itself, not a copy, so additions made through the returned list change
     * this bean.
     */
    public List<kuguan_diaobo_detil> getList() {
        return list;
    }

    public void setList(List<kuguan_diaobo_detil> list) {
        this.list = list;
    }
}
