/*
 * Plain record of an id, an int type, an expenses id, a purchase-situation text and a remark, with
 * getters and setters and no logic.
 */
package com.weldetra.www.master.bean;

import java.io.Serializable;

public class jc_bean  implements Serializable{

    private static final long serialVersionUID = 7172927086912727722L;
    private String cid;
    private String mark;//备注

    public int getItype() {
        return itype;
    }

    public void setItype(int itype) {
        this.itype = itype;
    }

    /**
     * int, so an unset type reads 0, while every String field here stays null until set.
     */
    private int itype;// 类型


    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    private String expenses_id; //客户类型id

    public String getExpenses_id() {
        return expenses_id;
    }

    public void setExpenses_id(String expenses_id) {
        this.expenses_id = expenses_id;
    }

    public String getCustomer_case() {
        return customer_case;
    }

    public void setCustomer_case(String customer_case) {
        this.customer_case = customer_case;
    }

    private String customer_case;//进货情况


    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }


}
