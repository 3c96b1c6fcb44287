/*
 * Serializable row with a name, a spec, an existnum value, a ccode and a money amount, filled and
 * read only through plain accessors with no checks or derived values.
 */
package com.weldetra.www.master.bean.bossBean;

import java.io.Serializable;

public class wdsj_kc_bean implements Serializable{

	private static final long serialVersionUID = -1045666209738782231L;
	
	private String cname;
	private String spec;
	/**
	 * A String, not a number, so any arithmetic on it needs parsing by the caller; a null or blank
	 * value is stored as given.
	 */
	private String existnum;
	private String ccode;
	private double goods_money;
	public String getCname() {
		return cname;
	}
	public void setCname(String cname) {
		this.cname = cname;
	}
	public String getSpec() {
		return spec;
	}
	public void setSpec(String spec) {
		this.spec = spec;
	}
	public String getExistnum() {
		return existnum;
	}
	public void setExistnum(String existnum) {
		this.existnum = existnum;
	}
	public String getCcode() {
		return ccode;
	}
	public void setCcode(String ccode) {
		this.ccode = ccode;
	}
	public double getGoods_money() {
		return goods_money;
	}
	public void setGoods_money(double goods_money) {
		this.goods_money = goods_money;
	}
	
	
	
}
