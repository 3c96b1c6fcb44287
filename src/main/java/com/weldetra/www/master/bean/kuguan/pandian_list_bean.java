/*
 * Serializable summary of one form: formid, a diffmoney double, storage name, cname, creation time
 * as a long, and a list of pandian_list_item rows. Identity rests on formid alone, because equals
 * and hashCode ignore every other field. Two beans with the same formid but different rows are
 * therefore equal and reduce to one entry in a set.
 */
package com.weldetra.www.master.bean.kuguan;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class pandian_list_bean implements Serializable{
    private static final long serialVersionUID = -3969030706713578162L;
    private String formid;
    /**
     * A plain field that is not derived from the rows' money_diff values; callers set it
     * themselves.
     */
    private double diffmoney;
    private String storage_name;
    private String cname;

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    private long createtime;
    /**
     * Starts as an empty ArrayList, so getList returns a usable list on a new bean; setList can
     * replace it with any reference, including null.
     */
    private List<pandian_list_item>list=new ArrayList<>();

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((formid == null) ? 0 : formid.hashCode());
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
        if (getClass() != obj.getClass()) {
            return false;
        }
        pandian_list_bean other = (pandian_list_bean) obj;
        // Two beans whose formid values are both null count as equal.
        if (formid == null) {
            if (other.formid != null) {
                return false;
            }
        } else if (!formid.equals(other.formid)) {
            return false;
        }
        return true;
    }

    public List<pandian_list_item> getList() {
        return list;
    }

    public void setList(List<pandian_list_item> list) {
        this.list = list;
    }

    public String getFormid() {
        return formid;
    }

    /**
     * Changing formid after the bean is in a hash set or used as a map key changes its hash and
     * strands the entry.
     */
    public void setFormid(String formid) {
        this.formid = formid;
    }

    public long getCreatetime() {
        return createtime;
    }

    public void setCreatetime(long createtime) {
        this.createtime = createtime;
    }

    public String getStorage_name() {
        return storage_name;
    }

    public void setStorage_name(String storage_name) {
        this.storage_name = storage_name;
    }

    public double getDiffmoney() {
        return diffmoney;
    }

    public void setDiffmoney(double diffmoney) {
        this.diffmoney = diffmoney;
    }
}
