/*
 * Gathers everything for one combined print into a single Serializable object: three money totals
 * as text, two form ids, a Sales2PDA header, a CustomerDetail, three SaleGoods2PDA line lists, a
 * list of XiaoshouxingshiBean entries and the isZheng flag. Serializing it writes all these nested
 * objects together, so each referenced type must also be Serializable, or writing fails with
 * NotSerializableException. No serialVersionUID is declared, so the JVM derives one from the class
 * shape, and adding or removing fields makes earlier serialized copies unreadable.
 */
package com.weldetra.www.master.mvp.bean;

import com.weldetra.www.master.bean.CustomerDetail;
import com.weldetra.www.master.bean.SaleGoods2PDA;
import com.weldetra.www.master.bean.Sales2PDA;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ZHKDbendiPrint implements Serializable {

    /**
     * The totals are text and are never computed here, so a caller that needs sums must parse
     * them; each is null until set.
     */
    private String zhkd_xiaoshou_money;
    private String zhkd_xiaotui_money;
    private String zhkd_xiaohuanhuo_money;

    private String formid_xs;//销售单
    private String formid_xst;//销售退货单

    /**
     * Package-private like the other object fields, so code in this package can reach them without
     * the accessors.
     */
    Sales2PDA Fbean_xiaoshou;
    /**
     * cus_bean : {"amount":0,"annual_sales":0,"appetite":0,"cid":"","cname":"","ctype":"","enterprise_id":"","groupid":0,"homedetail":"","house":0,"housenum":0,"iscustomer":0,"mark":"","payment":0,"payway":0,"pid":"","province":"","skidpunch":0,"surroundingpaytype":0,"v":0}
     * zhkd_xiaoshou_money :
     * zhkd_xiaotui_money :
     * zhkd_xiaohuanhuo_money :
     * dayin_xiasohou : []
     * dayin_tuihuo : []
     * dayin_huanhuo : []
     */
    CustomerDetail cus_bean;
    /**
     * Declared as ArrayList rather than List, so the setters accept only ArrayList instances.
     */
    ArrayList<SaleGoods2PDA> dayin_xiasohou;
    ArrayList<SaleGoods2PDA> dayin_tuihuo;

    ArrayList<SaleGoods2PDA> dayin_huanhuo;

    /**
     * Because the accessors are named isZheng and setZheng, JavaBeans introspection sees a boolean
     * property named zheng; it defaults to false.
     */
    boolean isZheng;

    /**
     * Unlike the three line lists this field is a List, so any List implementation is accepted.
     */
    List<XiaoshouxingshiBean> xiaoshou_list;

    public String getFormid_xs() {
        return formid_xs;
    }

    public void setFormid_xs(String formid_xs) {
        this.formid_xs = formid_xs;
    }

    public String getFormid_xst() {
        return formid_xst;
    }

    public void setFormid_xst(String formid_xst) {
        this.formid_xst = formid_xst;
    }

    public String getZhkd_xiaoshou_money() {
        return zhkd_xiaoshou_money;
    }

    public void setZhkd_xiaoshou_money(String zhkd_xiaoshou_money) {
        this.zhkd_xiaoshou_money = zhkd_xiaoshou_money;
    }

    public String getZhkd_xiaotui_money() {
        return zhkd_xiaotui_money;
    }

    public void setZhkd_xiaotui_money(String zhkd_xiaotui_money) {
        this.zhkd_xiaotui_money = zhkd_xiaotui_money;
    }

    public String getZhkd_xiaohuanhuo_money() {
        return zhkd_xiaohuanhuo_money;
    }

    public void setZhkd_xiaohuanhuo_money(String zhkd_xiaohuanhuo_money) {
        this.zhkd_xiaohuanhuo_money = zhkd_xiaohuanhuo_money;
    }

    public boolean isZheng() {
        return isZheng;
    }

    public void setZheng(boolean zheng) {
        isZheng = zheng;
    }

    public Sales2PDA getFbean_xiaoshou() {
        return Fbean_xiaoshou;
    }

    public void setFbean_xiaoshou(Sales2PDA fbean_xiaoshou) {
        Fbean_xiaoshou = fbean_xiaoshou;
    }

    public CustomerDetail getCus_bean() {
        return cus_bean;
    }

    public void setCus_bean(CustomerDetail cus_bean) {
        this.cus_bean = cus_bean;
    }

    public ArrayList<SaleGoods2PDA> getDayin_xiasohou() {
        return dayin_xiasohou;
    }

    public void setDayin_xiasohou(ArrayList<SaleGoods2PDA> dayin_xiasohou) {
        this.dayin_xiasohou = dayin_xiasohou;
    }

    public ArrayList<SaleGoods2PDA> getDayin_tuihuo() {
        return dayin_tuihuo;
    }

    public void setDayin_tuihuo(ArrayList<SaleGoods2PDA> dayin_tuihuo) {
        this.dayin_tuihuo = dayin_tuihuo;
    }

    public ArrayList<SaleGoods2PDA> getDayin_huanhuo() {
        return dayin_huanhuo;
    }

    public void setDayin_huanhuo(ArrayList<SaleGoods2PDA> dayin_huanhuo) {
        this.dayin_huanhuo = dayin_huanhuo;
    }

    public List<XiaoshouxingshiBean> getXiaoshou_list() {
        return xiaoshou_list;
    }

    public void setXiaoshou_list(List<XiaoshouxingshiBean> xiaoshou_list) {
        this.xiaoshou_list = xiaoshou_list;
    }

}
