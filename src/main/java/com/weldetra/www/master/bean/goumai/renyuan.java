package com.weldetra.www.master.bean.goumai;

import java.io.Serializable;
import java.util.ArrayList;

public class renyuan implements Serializable {
    private String empid;
    private String ucid;
    private String tel;
    private String realName;
    private String departid;
    private String departName;
    private int flag;
    private Integer flag2;
    private int status;
    private ArrayList<quanxian> list;
    private int ischeck;
    private int isprice;
    private int priority_sale;
    private int ifbdphone;
    private int isupline;
    private int islookPrice;

    public String getEmpid() {
        return empid;
    }

    public void setEmpid(String empid) {
        this.empid = empid;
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

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getDepartid() {
        return departid;
    }

    public void setDepartid(String departid) {
        this.departid = departid;
    }

    public String getDepartName() {
        return departName;
    }

    public void setDepartName(String departName) {
        this.departName = departName;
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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public ArrayList<quanxian> getList() {
        return list;
    }

    public void setList(ArrayList<quanxian> list) {
        this.list = list;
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

    public int getIslookPrice() {
        return islookPrice;
    }

    public void setIslookPrice(int islookPrice) {
        this.islookPrice = islookPrice;
    }

    /**
     * An employee is identified by empid, so an edited copy replaces the one it came from.
     */
    @Override
    public int hashCode() {
        return empid == null ? 0 : empid.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null || getClass() != obj.getClass())
            return false;
        renyuan other = (renyuan) obj;
        return empid == null ? other.empid == null : empid.equals(other.empid);
    }
}
