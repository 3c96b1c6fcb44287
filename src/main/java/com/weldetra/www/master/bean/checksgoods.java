/*
 * Wraps one sale_goods_bean with its stock lines and four SaleGoods2PDA slots for whole and loose
 * returns and gifts. The fields are public, and accessors exist only for car_amounts, tjbean and
 * xz_goods. Equality and hashing depend on xz_goods alone, so two wrappers around equal goods
 * compare equal and a hash-based collection holds at most one of them.
 */
package com.weldetra.www.master.bean;

import java.io.Serializable;
import java.util.ArrayList;

//转独立信息类
@SuppressWarnings("serial")
public class checksgoods implements Serializable{
    private static final long serialVersionUID = 5552645273284854595L;

    public checksgoods() {
    }

    /**
     * Only the goods is set. The stock list and the four slots remain null until assigned.
     */
    public checksgoods(sale_goods_bean xz_goods) {
        this.xz_goods = xz_goods;
    }

    /**
     * 库存商品
     */
    public ArrayList<Car_Goods_amount> car_amounts;
    //可选择的商品
    public sale_goods_bean xz_goods;
    //整件退货
    public SaleGoods2PDA tjbean;
    //散货退货
    public SaleGoods2PDA tjbean1;
    //整件赠品
    public SaleGoods2PDA tjbean2;
    //散件赠品
    public SaleGoods2PDA tjbean3;

    /**
     * Returns the stored list itself, so changes made to it by the caller also change this
     * object's stock lines.
     */
    public ArrayList<Car_Goods_amount> getCar_amounts() {
        return car_amounts;
    }

    /**
     * Keeps the caller's ArrayList, not a copy.
     */
    public void setCar_amounts(ArrayList<Car_Goods_amount> car_amounts) {
        this.car_amounts = car_amounts;
    }

    /**
     * Only tjbean has a getter. tjbean1 to tjbean3 are read through their public fields.
     */
    public SaleGoods2PDA getTjbean() {
        return tjbean;
    }

    public void setTjbean(SaleGoods2PDA tjbean) {
        this.tjbean = tjbean;
    }

    public sale_goods_bean getXz_goods() {
        return xz_goods;
    }

    public void setXz_goods(sale_goods_bean xz_goods) {
        this.xz_goods = xz_goods;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result
                + ((xz_goods == null) ? 0 : xz_goods.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        checksgoods other = (checksgoods) obj;
        if (xz_goods == null) {
            if (other.xz_goods != null)
                return false;
        } else if (!xz_goods.equals(other.xz_goods))
            return false;
        return true;
    }
}
