/*
 * Serializable purchase form with a cid, an enterprise id, four money amounts and a list of
 * caigou_from_item_bean lines. The amounts are independent fields. Nothing here derives
 * money_total from the lines or money_shifu from the other amounts, so keeping them consistent is
 * up to the caller.
 */
package com.weldetra.www.master.bean.zd;

import java.io.Serializable;
import java.util.List;

/**
 * 进货单
 */
public class caigou_from implements Serializable {

    private static final long serialVersionUID = -4628899388860931030L;

    private String cid;
    private String enterprise_id;// 送货人id
    private double money_total;//总额
    private double money_shifu;//实付
    private double money_yingshou;//应收
    private double money_yushoukouchu;//预售扣除
    /**
     * Null until setList is called. The list is stored by reference, so later changes to the
     * caller's list show up here.
     */
    private List<caigou_from_item_bean> list;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public List<caigou_from_item_bean> getList() {
        return list;
    }

    public void setList(List<caigou_from_item_bean> list) {
        this.list = list;
    }

    public String getEnterprise_id() {
        return enterprise_id;
    }

    public void setEnterprise_id(String enterprise_id) {
        this.enterprise_id = enterprise_id;
    }

    public double getMoney_total() {
        return money_total;
    }

    public void setMoney_total(double money_total) {
        this.money_total = money_total;
    }

    public double getMoney_shifu() {
        return money_shifu;
    }

    public void setMoney_shifu(double money_shifu) {
        this.money_shifu = money_shifu;
    }

    public double getMoney_yingshou() {
        return money_yingshou;
    }

    public void setMoney_yingshou(double money_yingshou) {
        this.money_yingshou = money_yingshou;
    }

    public double getMoney_yushoukouchu() {
        return money_yushoukouchu;
    }

    public void setMoney_yushoukouchu(double money_yushoukouchu) {
        this.money_yushoukouchu = money_yushoukouchu;
    }
}
