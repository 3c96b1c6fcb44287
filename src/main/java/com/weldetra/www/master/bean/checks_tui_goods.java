/*
 * Wraps one Goods2PDA for a return together with four SaleGoods2PDA slots that the comments name
 * as whole and loose returns and whole and loose gifts. Only xz_goods takes part in equals and
 * hashCode, so wrappers for the same goods match even when their slots differ. The fields are
 * public, and only xz_goods and tjbean have setters.
 */
package com.weldetra.www.master.bean;

import java.io.Serializable;

@SuppressWarnings("serial")
public class checks_tui_goods implements Serializable{
    private static final long serialVersionUID = -6724458741525382779L;

    //可选择的商品
    public Goods2PDA xz_goods;

    /**
     * Returns the same Goods2PDA that the public field holds, so callers may read it either way.
     */
    public Goods2PDA getXz_goods() {
        return xz_goods;
    }

    public void setXz_goods(Goods2PDA xz_goods) {
        this.xz_goods = xz_goods;
    }

    //整件退货
    public SaleGoods2PDA tjbean;
    //散货退货
    public SaleGoods2PDA tjbean1;
    //整件赠品
    public SaleGoods2PDA tjbean2;
    //散件赠品
    public SaleGoods2PDA tjbean3;

    /**
     * The only setter among the four slots. tjbean1 to tjbean3 are set through their public
     * fields.
     */
    public void setTjbean(SaleGoods2PDA tjbean) {
        this.tjbean = tjbean;
    }

    /**
     * Leaves all four slots null. Only the goods is set here.
     */
    public checks_tui_goods(Goods2PDA xz_goods) {
        super();
        this.xz_goods = xz_goods;
    }

    public checks_tui_goods() {
        super();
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
        checks_tui_goods other = (checks_tui_goods) obj;
        if (xz_goods == null) {
            if (other.xz_goods != null)
                return false;
        } else if (!xz_goods.equals(other.xz_goods))
            return false;
        return true;
    }
}
