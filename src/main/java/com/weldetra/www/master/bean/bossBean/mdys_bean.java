/*
 * Holds one entry keyed by csid and ccode, with a name and six double amounts, all through plain
 * accessors with no computation.
 */
package com.weldetra.www.master.bean.bossBean;

import java.io.Serializable;

public class mdys_bean implements Serializable {
	/**
	 * Changing this value makes previously serialized mdys_bean instances fail to deserialize.
	 */
	private static final long serialVersionUID = -2165236387319232805L;
	/**
	 * csid and ccode are both Strings that start as null; nothing here makes either one unique or
	 * requires the two to agree.
	 */
	private String csid;
	private String ccode;
	private String cus_name;
	private double ordermoney;
	/**
	 * The three change fields are stored apart from ordermoney, yushou and yingshou, and setting a
	 * change amount does not update any other field, so any balance a caller derives from them
	 * must be set explicitly.
	 */
	private double yushouchange;
	private double yingshouchange;
	private double orderchange;
	private double yushou;
	private double yingshou;

	public String getCsid() {
		return csid;
	}

	public void setCsid(String csid) {
		this.csid = csid;
	}

	public String getCcode() {
		return ccode;
	}

	public void setCcode(String ccode) {
		this.ccode = ccode;
	}

	public String getCus_name() {
		return cus_name;
	}

	public void setCus_name(String cus_name) {
		this.cus_name = cus_name;
	}

	public double getOrdermoney() {
		return ordermoney;
	}

	public void setOrdermoney(double ordermoney) {
		this.ordermoney = ordermoney;
	}

	public double getYushouchange() {
		return yushouchange;
	}

	public void setYushouchange(double yushouchange) {
		this.yushouchange = yushouchange;
	}

	public double getYingshouchange() {
		return yingshouchange;
	}

	public void setYingshouchange(double yingshouchange) {
		this.yingshouchange = yingshouchange;
	}

	public double getOrderchange() {
		return orderchange;
	}

	public void setOrderchange(double orderchange) {
		this.orderchange = orderchange;
	}

	public double getYushou() {
		return yushou;
	}

	public void setYushou(double yushou) {
		this.yushou = yushou;
	}

	public double getYingshou() {
		return yingshou;
	}

	public void setYingshou(double yingshou) {
		this.yingshou = yingshou;
	}


}
