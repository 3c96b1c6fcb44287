/*
 * Serializable record for one employee, keyed by the login id in ucid, with phone, real name,
 * department, a string ccode, cid, two flags, a list of quanxian objects and six int switches
 * explained by their field comments. Each switch defaults to 0 when unset. The permission list
 * starts null rather than empty.
 */
package com.weldetra.www.master.bean.goumai;

import java.io.Serializable;
import java.util.List;

public class set_r_tj_bean implements Serializable{
    private static final long serialVersionUID = 2614567807664178815L;
    String tel;
    String realname;
    String departid;
    /**
     * ccode is a String here, while each quanxian in list carries an int ccode, so comparing the
     * two needs a conversion.
     */
    String ccode;
    String ucid;//员工登录id
    String cid;
    int flag;
    /**
     * Boxed, so it reads null until set, whereas flag reads 0; unboxing it into an int while it is
     * null throws NullPointerException.
     */
    Integer flag2;
    /**
     * Starts null, not empty; getList returns null until setList is called.
     */
    List<quanxian> list;
    private int priority_sale=0;
    private int ifbdphone=0;
    private int isupline=0;//报价是否上传到上线（当前上级是直连商家），0为否，1为是
    private int isprice=0;//是否开启属性携带，0为否，1为是
    private int ischeck=0;//是否开启审核功能，0为不要审核(默认),1为需要审核
    /**
     * Unlike the other switches, which take 0 or 1, this one has three values per its comment.
     */
    private int islookPrice=0;//是否可查看报价，0为打开（默认），1为开启，2为关闭

    public int getIslookPrice() {
        return islookPrice;
    }

    public void setIslookPrice(int islookPrice) {
        this.islookPrice = islookPrice;
    }

    public int getIscheck() {
        return ischeck;
    }

    public void setIscheck(int ischeck) {
        this.ischeck = ischeck;
    }

    public int getIsprice() {
        return isprice;
    }

    public void setIsprice(int isprice) {
        this.isprice = isprice;
    }

    public int getPriority_sale() {
        return priority_sale;
    }

    public void setPriority_sale(int priority_sale) {
        this.priority_sale = priority_sale;
    }

    public int getIfbdphone() {
        return ifbdphone;
    }

    public void setIfbdphone(int ifbdphone) {
        this.ifbdphone = ifbdphone;
    }

    public int getIsupline() {
        return isupline;
    }

    public void setIsupline(int isupline) {
        this.isupline = isupline;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getUcid() {
        return ucid;
    }

    public void setUcid(String ucid) {
        this.ucid = ucid;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getDepartid() {
        return departid;
    }

    public void setDepartid(String departid) {
        this.departid = departid;
    }

    public String getCcode() {
        return ccode;
    }

    public void setCcode(String ccode) {
        this.ccode = ccode;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public Integer getFlag2() {
        return flag2;
    }

    public void setFlag2(Integer flag2) {
        this.flag2 = flag2;
    }

    public List<quanxian> getList() {
        return list;
    }

    /**
     * Stores the caller's list reference, so later changes to that list show through this bean.
     */
    public void setList(List<quanxian> list) {
        this.list = list;
    }

}
