/*
 * Serializable holder that pairs a cname with day and month sale totals, day and month return
 * totals, and wcl. All figures are doubles with plain accessors, and nothing here computes one
 * from another.
 */
package com.weldetra.www.master.bean;

import java.io.Serializable;

public class renwu_bean implements Serializable {

	private static final long serialVersionUID = 1806100751889438467L;
	/**
	 * The fields are package-private, so classes in this package can read and write them without
	 * the accessors.
	 */
	String cname;
	/**
	 * Primitive doubles default to 0.0, so a figure that was never set reads as zero, not as
	 * missing.
	 */
	double day_sale;
	double month_sale;
	double day_return;
	double month_return;
	double wcl;

	public String getCname() {
		return cname;
	}

	public void setCname(String cname) {
		this.cname = cname;
	}

	public double getDay_sale() {
		return day_sale;
	}

	public void setDay_sale(double day_sale) {
		this.day_sale = day_sale;
	}

	public double getMonth_sale() {
		return month_sale;
	}

	public void setMonth_sale(double month_sale) {
		this.month_sale = month_sale;
	}

	public double getDay_return() {
		return day_return;
	}

	public void setDay_return(double day_return) {
		this.day_return = day_return;
	}

	public double getMonth_return() {
		return month_return;
	}

	public void setMonth_return(double month_return) {
		this.month_return = month_return;
	}

	public double getWcl() {
		return wcl;
	}

	public void setWcl(double wcl) {
		this.wcl = wcl;
	}

}
