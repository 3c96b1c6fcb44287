/*
 * Holds per-employee counts of visits, closed deals and new openings, plus the employee name. The
 * counts are boxed Integers that stay null until set, so a caller summing them has to handle null.
 */
package com.weldetra.www.master.bean;

import java.io.Serializable;

@SuppressWarnings("serial")
public class baifang_bean implements Serializable{
    /**
     * Has no access modifier, so other classes in this package can read and write it directly,
     * bypassing the setter.
     */
    Integer baifang; //拜访

    public String getEmpName() {
        return empName;
    }

    public void setEmpName(String empName) {
        this.empName = empName;
    }

    String empName;

    Integer chengjiao;//成交

    Integer xinkai;//新开

    public Integer getBaifang() {
        return baifang;
    }

    public void setBaifang(Integer baifang) {
        this.baifang = baifang;
    }

    public Integer getChengjiao() {
        return chengjiao;
    }

    public void setChengjiao(Integer chengjiao) {
        this.chengjiao = chengjiao;
    }

    public Integer getXinkai() {
        return xinkai;
    }

    public void setXinkai(Integer xinkai) {
        this.xinkai = xinkai;
    }

    /**
     * A static accessor for the serialVersionUID declared at the end of the class.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    private static final long serialVersionUID = -3111038878353615395L;
}
