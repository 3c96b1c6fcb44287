/*
 * Serializable header for a form: formid, incoming and outgoing storage names and ids, two status
 * fields, totals for weight, count and size, a creation time as a long, a cname and a list of
 * kuguan_diaobo_detil lines. The totals are plain fields and are not computed from the list, so
 * whoever fills the lines must also set totalweight, totalnum and totalsize to match.
 */
package com.weldetra.www.master.bean.kuguan;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class kuguan_diaobo_bean implements Serializable {
    private static final long serialVersionUID = 3874402766427168353L;
    private String formid;
    private String storage_in;
    private String storage_out;
    /**
     * Boxed, so it is null until set; unboxing it into an int before assignment throws
     * NullPointerException. It is separate from the String status field.
     */
    private Integer status1;
    private String storage_in_id;
    private String storage_out_id;

    public String getStorage_out_id() {
        return storage_out_id;
    }

    public void setStorage_out_id(String storage_out_id) {
        this.storage_out_id = storage_out_id;
    }

    public String getStorage_in_id() {
        return storage_in_id;
    }

    public void setStorage_in_id(String storage_in_id) {
        this.storage_in_id = storage_in_id;
    }

    public Integer getStatus1() {
        return status1;
    }

    public void setStatus1(Integer status1) {
        this.status1 = status1;
    }

    private double totalweight;
    private int totalnum;
    private double totalsize;
    /**
     * A plain long with no unit enforced here; it reads 0 until set.
     */
    private long createtime;
    private String status;
    private String cname;

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public List<kuguan_diaobo_detil> getList() {
        return list;
    }

    public void setList(List<kuguan_diaobo_detil> list) {
        // Replaces the list reference, so changes made through the old list no longer reach this
        // bean.
        this.list = list;
    }

    /**
     * Declared after the accessors that use it, but field initializers still run at construction,
     * so getList returns an empty ArrayList on a new bean.
     */
    private List<kuguan_diaobo_detil>list=new ArrayList<>();

    public String getFormid() {
        return formid;
    }

    public void setFormid(String formid) {
        this.formid = formid;
    }

    public String getStorage_out() {
        return storage_out;
    }

    public void setStorage_out(String storage_out) {
        this.storage_out = storage_out;
    }

    public String getStorage_in() {
        return storage_in;
    }

    public void setStorage_in(String storage_in) {
        this.storage_in = storage_in;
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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public long getCreatetime() {
        return createtime;
    }

    public void setCreatetime(long createtime) {
        this.createtime = createtime;
    }
}
