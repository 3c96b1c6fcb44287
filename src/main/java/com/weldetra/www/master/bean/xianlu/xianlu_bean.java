/*
 * Serializable route record with a name, an order string, an enabled flag, a line string and a
 * sort number. The flag is stored as a nullable Boolean but read and written through primitive
 * accessors.
 */
package com.weldetra.www.master.bean.xianlu;

import java.io.Serializable;

/**
 * 线路
 */
public class xianlu_bean implements Serializable {
    private static final long serialVersionUID = -7542340262786610381L;
    private String cid;
    private String linename;
    private String linename_order;
    /**
     * A Boolean object, so it is null on a new instance and after any deserialization that carries
     * no value.
     */
    private Boolean isuse;// 是否启用
    /**
     * Kept as a single String; nothing in this class splits or parses it.
     */
    private String line;// 线路客户公司id list
    private int num;// 排序号

    /**
     * Boolean.TRUE.equals avoids the NullPointerException that unboxing a null field would throw.
     * Both null and false give false.
     */
    public boolean isIsuse() {
        return Boolean.TRUE.equals(isuse);
    }

    /**
     * Takes a primitive that is autoboxed, so once this setter has run the field can no longer be
     * null.
     */
    public void setIsuse(boolean isuse) {
        this.isuse = isuse;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getLinename() {
        return linename;
    }

    public void setLinename(String linename) {
        this.linename = linename;
    }

    public String getLine() {
        return line;
    }

    public void setLine(String line) {
        this.line = line;
    }

    public String getLinename_order() {
        return linename_order;
    }

    public void setLinename_order(String linename_order) {
        this.linename_order = linename_order;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

}
