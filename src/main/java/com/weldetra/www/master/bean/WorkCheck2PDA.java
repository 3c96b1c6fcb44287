/*
 * Holds one approval step: which flow, which approver, the status, a remark, the time, its
 * position and the linked record id, plus next_check_cid. The class only stores and returns values
 * and leaves equals and hashCode to Object, so two instances are equal only when they are the same
 * object.
 */
package com.weldetra.www.master.bean;

import java.io.Serializable;

@SuppressWarnings("serial")
public class WorkCheck2PDA implements Serializable {
    private static final long serialVersionUID = 8672838305920405734L;
    // 1、审批流程id
    private String cid;
    // 2、审批人员主键
    private String check_emp_id;
    // 3、审批人员名字
    private String check_emp_name;
    // 4、审批状态（0：待审批，1：不通过，2：通过）
    private int check_status;
    //5、备注
    private String check_yj;
    // 6、审批时间
    private long check_time;
    // 7、次序
    private Integer check_order;
    //8、附表id
    private String ref_id;

    public String getCheck_emp_id() {
        return check_emp_id;
    }

    public void setCheck_emp_id(String check_emp_id) {
        this.check_emp_id = check_emp_id;
    }

    public String getNext_check_cid() {
        return next_check_cid;
    }

    public void setNext_check_cid(String next_check_cid) {
        this.next_check_cid = next_check_cid;
    }

    /**
     * Declared after its accessors, which Java allows. It stays null until setNext_check_cid is
     * called.
     */
    private String next_check_cid;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getCheck_emp_name() {
        return check_emp_name;
    }

    public void setCheck_emp_name(String check_emp_name) {
        this.check_emp_name = check_emp_name;
    }

    /**
     * A primitive int whose default is 0, which the field comment lists as the pending status. A
     * new instance therefore reads as pending before any status is set.
     */
    public int getCheck_status() {
        return check_status;
    }

    public void setCheck_status(int check_status) {
        this.check_status = check_status;
    }

    /**
     * A long that reads 0 until a time is set.
     */
    public long getCheck_time() {
        return check_time;
    }

    public void setCheck_time(long check_time) {
        this.check_time = check_time;
    }

    /**
     * Returns a boxed Integer that is null when no order was set. Sorting or comparing by unboxing
     * it then throws NullPointerException.
     */
    public Integer getCheck_order() {
        return check_order;
    }

    public void setCheck_order(Integer check_order) {
        this.check_order = check_order;
    }

    public String getCheck_yj() {
        return check_yj;
    }

    public void setCheck_yj(String check_yj) {
        this.check_yj = check_yj;
    }

    public String getRef_id() {
        return ref_id;
    }

    public void setRef_id(String ref_id) {
        this.ref_id = ref_id;
    }

}
