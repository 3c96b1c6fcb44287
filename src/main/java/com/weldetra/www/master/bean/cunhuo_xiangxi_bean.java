/*
 * Holds the detail of one stock document: document number, customer, operator, warehouse, delivery
 * state, total money, date and its goods lines. getStrZt turns the numeric delivery state into a
 * display label; everything else is plain getters and setters.
 */
package com.weldetra.www.master.bean;

import java.io.Serializable;
import java.util.List;

public class cunhuo_xiangxi_bean implements Serializable {

    private static final long serialVersionUID = 8209430295213661812L;
    private String formid;//单据号
    private String cid;//客户id
    private String csname;//客户名称
    private String creater;//操作人
    private String ck_name;//仓库名称
    private int isps; //运送状态 --> 0 - 货物已付    1 - 等待配送   2 - 已配货   3 - 已装车   4 - 已送达
    private double money;//货物总价

    private String strtime;//单据日期

    /**
     * Maps isps to its label by switch: 0 to 4 give the five states listed on the field, e.g. isps
     * = 3 yields 已装车. Any other value, negatives included, matches no case and returns the empty
     * string rather than failing, so callers should treat "" as an unknown state.
     */
    public String getStrZt() {
        String str = "";
        switch (isps) {
            case 0 : str = "货物已付"    ; break;
            case 1 : str = "等待配送"   ; break;
            case 2 : str = "已配货"   ; break;
            case 3 : str = "已装车"   ; break;
            case 4 : str = "已送达"   ; break;
        }
    return str;
    }

    public String getFormid() {
        return formid;
    }

    public void setFormid(String formid) {
        this.formid = formid;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getCsname() {
        return csname;
    }

    public void setCsname(String csname) {
        this.csname = csname;
    }

    public String getCreater() {
        return creater;
    }

    public void setCreater(String creater) {
        this.creater = creater;
    }

    public String getCk_name() {
        return ck_name;
    }

    public void setCk_name(String ck_name) {
        this.ck_name = ck_name;
    }

    public int getIsps() {
        return isps;
    }

    public void setIsps(int isps) {
        this.isps = isps;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public String getStrtime() {
        return strtime;
    }

    public void setStrtime(String strtime) {
        this.strtime = strtime;
    }

    /**
     * Package-private unlike the other fields, so classes in the same package can reach it
     * directly as well as through the accessors; null until set, and setGoodlist keeps the given
     * reference.
     */
    List<cunhuo_xiangxi_goods_item_bean> goodlist;

    public List<cunhuo_xiangxi_goods_item_bean> getGoodlist() {
        return goodlist;
    }

    public void setGoodlist(List<cunhuo_xiangxi_goods_item_bean> goodlist) {
        this.goodlist = goodlist;
    }
}
