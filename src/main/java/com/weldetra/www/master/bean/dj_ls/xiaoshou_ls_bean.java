/*
 * Serializable pair of a sale_goods_bean and a SaleGoods2PDA. Two pairs are equal when both parts
 * are equal by their own equals, and hashCode is built from the same two parts.
 */
package com.weldetra.www.master.bean.dj_ls;

import com.weldetra.www.master.bean.SaleGoods2PDA;
import com.weldetra.www.master.bean.sale_goods_bean;

import java.io.Serializable;

public class xiaoshou_ls_bean implements Serializable{

	private static final long serialVersionUID = 2080843056997571724L;
	sale_goods_bean checkbean;
	SaleGoods2PDA tjbean;
	
	
	
	/**
	 * There is no no-argument constructor, so every instance is built with both parts; null is
	 * accepted for either.
	 */
	public xiaoshou_ls_bean(sale_goods_bean checkbean,
			SaleGoods2PDA tjbean) {
		super();
		this.checkbean = checkbean;
		this.tjbean = tjbean;
	}
	public sale_goods_bean getCheckbean() {
		return checkbean;
	}
	public void setCheckbean(sale_goods_bean checkbean) {
		this.checkbean = checkbean;
	}
	public SaleGoods2PDA getTjbean() {
		return tjbean;
	}
	public void setTjbean(SaleGoods2PDA tjbean) {
		this.tjbean = tjbean;
	}
	/**
	 * Combines the two parts with multiplier 31; when both are null the result is 31 * (31 * 1 +
	 * 0) + 0 = 961. Since the setters change these parts, an instance used as a hash key must not
	 * be changed while stored.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((checkbean == null) ? 0 : checkbean.hashCode());
		result = prime * result + ((tjbean == null) ? 0 : tjbean.hashCode());
		return result;
	}
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Compares exact classes, so an instance of a subclass is never equal to a plain
		// xiaoshou_ls_bean.
		if (getClass() != obj.getClass())
			return false;
		xiaoshou_ls_bean other = (xiaoshou_ls_bean) obj;
		// Two null parts count as equal; otherwise the check is delegated to the part's own
		// equals.
		if (checkbean == null) {
			if (other.checkbean != null)
				return false;
		} else if (!checkbean.equals(other.checkbean))
			return false;
		if (tjbean == null) {
			if (other.tjbean != null)
				return false;
		} else if (!tjbean.equals(other.tjbean))
			return false;
		return true;
	}

	
	
	
}
