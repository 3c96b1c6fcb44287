package com.weldetra.www.master.bean.kuguan;

import java.io.Serializable;
import java.util.Objects;

public class kucun_xinagxi_bean implements Serializable {
    private String formid;
    private String cname;
    private String batch;
    private String str;
    private int num;
    private long createtime;

    public String getFormid() {
        return formid;
    }

    public void setFormid(String formid) {
        this.formid = formid;
    }

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public String getBatch() {
        return batch;
    }

    public void setBatch(String batch) {
        this.batch = batch;
    }

    public String getStr() {
        return str;
    }

    public void setStr(String str) {
        this.str = str;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public long getCreatetime() {
        return createtime;
    }

    public void setCreatetime(long createtime) {
        this.createtime = createtime;
    }

    /**
     * Records are equal when all their values are, so a record repeated on the next page is dropped.
     */
    @Override
    public int hashCode() {
        return Objects.hash(formid, cname, batch, str, num, createtime);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null || getClass() != obj.getClass())
            return false;
        kucun_xinagxi_bean other = (kucun_xinagxi_bean) obj;
        return num == other.num && createtime == other.createtime && Objects.equals(formid, other.formid)
                && Objects.equals(cname, other.cname) && Objects.equals(batch, other.batch) && Objects.equals(str, other.str);
    }
}
