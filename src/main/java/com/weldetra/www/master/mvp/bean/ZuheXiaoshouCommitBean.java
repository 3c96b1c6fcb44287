/*
 * Adds to the SaleGoods2PDA line fields the figures of one combined-sale item: id, form id, name,
 * amount, unit price, total, a derived amount, received amount and proportion, each with a plain
 * getter and setter. It declares Cloneable without overriding clone, so any copy comes from
 * SaleGoods2PDA or Object. A field-by-field copy is enough for these fields because they are
 * primitives or immutable Strings.
 */
package com.weldetra.www.master.mvp.bean;

import com.weldetra.www.master.bean.SaleGoods2PDA;

import java.io.Serializable;

public class ZuheXiaoshouCommitBean extends SaleGoods2PDA implements Cloneable, Serializable {
    private String zhxsd_id;//折合商品id
    private String zhxs_formid;
    private String zhxs_name;//折合商品名
    private int zhxs_amount;//折合商品 数量
    private double zhxs_sprice;//实际零售单价
    private double zhxs_money;//实际零售总价
    /**
     * Stored as given and not derived here, so with zhxs_money 100 and proportion 0.3, a caller
     * following the label must set 30 itself.
     */
    private double zhxs_moneyd;//代码金额 总价*比例
    private double zhxs_payment;//已收金额
    private double proportion;//比例

    public double getProportion() {
        return proportion;
    }

    public void setProportion(double proportion) {
        this.proportion = proportion;
    }

    public int getZhxs_amount() {
        return zhxs_amount;
    }

    public void setZhxs_amount(int zhxs_amount) {
        this.zhxs_amount = zhxs_amount;
    }

    public String getZhxs_formid() {
        return zhxs_formid;
    }

    public void setZhxs_formid(String zhxs_formid) {
        this.zhxs_formid = zhxs_formid;
    }

    public double getZhxs_money() {
        return zhxs_money;
    }

    public void setZhxs_money(double zhxs_money) {
        this.zhxs_money = zhxs_money;
    }

    public double getZhxs_moneyd() {
        return zhxs_moneyd;
    }

    public void setZhxs_moneyd(double zhxs_moneyd) {
        this.zhxs_moneyd = zhxs_moneyd;
    }

    public String getZhxs_name() {
        return zhxs_name;
    }

    public void setZhxs_name(String zhxs_name) {
        this.zhxs_name = zhxs_name;
    }

    public double getZhxs_payment() {
        return zhxs_payment;
    }

    public void setZhxs_payment(double zhxs_payment) {
        this.zhxs_payment = zhxs_payment;
    }

    public double getZhxs_sprice() {
        return zhxs_sprice;
    }

    public void setZhxs_sprice(double zhxs_sprice) {
        this.zhxs_sprice = zhxs_sprice;
    }

    public String getZhxsd_id() {
        return zhxsd_id;
    }

    public void setZhxsd_id(String zhxsd_id) {
        this.zhxsd_id = zhxsd_id;
    }
}
