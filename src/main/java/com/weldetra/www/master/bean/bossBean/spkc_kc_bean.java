/*
 * Serializable row with a name, a brand name, an existnum value and a money amount, read and
 * written only through plain accessors.
 */
package com.weldetra.www.master.bean.bossBean;

import java.io.Serializable;

public class spkc_kc_bean implements Serializable{

	private static final long serialVersionUID = -326004589083233292L;
	private String cname;
	private String brand_name;
	/**
	 * Kept as a String rather than a number, so code that sums or compares it must parse it first
	 * and handle null or non-numeric text itself.
	 */
	private String existnum;
	private double goods_money;
	public String getCname() {
		return cname;
	}
	public void setCname(String cname) {
		this.cname = cname;
	}
	public String getExistnum() {
		return existnum;
	}
	public void setExistnum(String existnum) {
		this.existnum = existnum;
	}
	public double getGoods_money() {
		return goods_money;
	}
	public void setGoods_money(double goods_money) {
		this.goods_money = goods_money;
	}
	public String getBrand_name() {
		return brand_name;
	}
	public void setBrand_name(String brand_name) {
		this.brand_name = brand_name;
	}
	
	
	
}
