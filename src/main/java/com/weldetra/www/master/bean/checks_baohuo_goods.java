/*
 * Wraps one sale_goods_bean together with its stock lines and four baohuo_bean slots, all as
 * public fields. Identity rests only on the wrapped goods. Two wrappers holding equal goods are
 * equal and hash alike whatever the other fields hold, so a HashSet keeps only one of them.
 */
package com.weldetra.www.master.bean;

import java.io.Serializable;
import java.util.ArrayList;

//转独立信息类
@SuppressWarnings("serial")
public class checks_baohuo_goods implements Serializable{
    private static final long serialVersionUID = 5092186140405366936L;

    public checks_baohuo_goods() {
    }

    /**
     * Sets only xz_goods. car_amounts and the four tjbean fields stay null until assigned
     * directly.
     */
    public checks_baohuo_goods(sale_goods_bean xz_goods) {
        this.xz_goods = xz_goods;
    }

    public sale_goods_bean xz_goods;
    public ArrayList<Car_Goods_amount> car_amounts;
    public baohuo_bean tjbean;
    public baohuo_bean tjbean1;
    public baohuo_bean tjbean2;
    public baohuo_bean tjbean3;

    /**
     * Hashes only xz_goods, with 0 when it is null, so all wrappers with null goods land in the
     * same bucket.
     */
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
        checks_baohuo_goods other = (checks_baohuo_goods) obj;
        if (xz_goods == null) {
            if (other.xz_goods != null)
                return false;
        } else if (!xz_goods.equals(other.xz_goods))
            return false;
        return true;
    }
}
