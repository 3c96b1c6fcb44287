/*
 * Serializable detail line with a sale type, amount, unit price, payment, goods and unit names,
 * and an int iscl. amount, sprice and payment use wrapper types so they can be absent, while iscl
 * always has a value.
 */
package com.weldetra.www.master.bean.zd;

import java.io.Serializable;

public class form_list_item_detail implements Serializable {

	private static final long serialVersionUID = -2100206697637894661L;
	private String saletype;
	/**
	 * Wrapper types start as null. Unboxing an unset value, for example into an int, throws
	 * NullPointerException.
	 */
	private Integer amount;
	private Double sprice;
	private Double payment;
	private String goods_name;
	private String unit_name;
	/**
	 * A primitive int, so an unset value reads as 0 rather than null, unlike the wrapper fields
	 * above.
	 */
	private int iscl;

	public String getGoods_name() {
		return goods_name;
	}

	public void setGoods_name(String goods_name) {
		this.goods_name = goods_name;
	}

	public String getUnit_name() {
		return unit_name;
	}

	public void setUnit_name(String unit_name) {
		this.unit_name = unit_name;
	}

	public String getSaletype() {
		return saletype;
	}

	public void setSaletype(String saletype) {
		this.saletype = saletype;
	}

	public Integer getAmount() {
		return amount;
	}

	public void setAmount(Integer amount) {
		this.amount = amount;
	}

	public Double getSprice() {
		return sprice;
	}

	public void setSprice(Double sprice) {
		this.sprice = sprice;
	}

	public Double getPayment() {
		return payment;
	}

	public void setPayment(Double payment) {
		this.payment = payment;
	}

	public int getIscl() {
		return iscl;
	}


	public void setIscl(int iscl) {
		this.iscl = iscl;
	}


}
