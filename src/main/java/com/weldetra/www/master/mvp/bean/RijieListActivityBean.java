/*
 * Holds one row with id text, a begin and an end time stored both as long values and as separate
 * strings, and a status string. Each accessor only reads or writes its own field. The long and
 * str_ time fields are never converted into each other, so each string reflects only what was set
 * on it.
 */
package com.weldetra.www.master.mvp.bean;

public class RijieListActivityBean {

    private String cid;
    private String employee_id;
    /**
     * The long time fields default to 0 when never set.
     */
    private long jiezhangTimebegin;
    private long jiezhangTimeend;
    private String str_jiezhangTimebegin;
    private String str_jiezhangTimeend;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getEmployee_id() {
        return employee_id;
    }

    public void setEmployee_id(String employee_id) {
        this.employee_id = employee_id;
    }

    public long getJiezhangTimebegin() {
        return jiezhangTimebegin;
    }

    public void setJiezhangTimebegin(long jiezhangTimebegin) {
        this.jiezhangTimebegin = jiezhangTimebegin;
    }

    public long getJiezhangTimeend() {
        return jiezhangTimeend;
    }

    public void setJiezhangTimeend(long jiezhangTimeend) {
        this.jiezhangTimeend = jiezhangTimeend;
    }

    public String getStr_jiezhangTimebegin() {
        return str_jiezhangTimebegin;
    }

    public void setStr_jiezhangTimebegin(String str_jiezhangTimebegin) {
        this.str_jiezhangTimebegin = str_jiezhangTimebegin;
    }

    public String getStr_jiezhangTimeend() {
        return str_jiezhangTimeend;
    }

    public void setStr_jiezhangTimeend(String str_jiezhangTimeend) {
        this.str_jiezhangTimeend = str_jiezhangTimeend;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Declared after its accessors; where the field sits in the source does not affect the getter
     * or setter.
     */
    private String status;
}
