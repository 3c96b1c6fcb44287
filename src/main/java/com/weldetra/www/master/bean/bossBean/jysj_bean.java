/*
 * Holds a name with four double amounts through plain accessors, as one row of figures; unset
 * amounts read 0.0 and an unset name reads null.
 */
package com.weldetra.www.master.bean.bossBean;

import java.io.Serializable;

public class jysj_bean implements Serializable {
	/**
	 * Deserialization accepts only data written under this same value, so changing it rejects
	 * previously stored instances.
	 */
	private static final long serialVersionUID = -2969372874141581998L;
	private String cname;
	private double maoli;
	private double zp;
	private double re;
	private double sale;

	public double getSale() {
		return sale;
	}

	public void setSale(double sale) {
		this.sale = sale;
	}

	public double getRe() {
		return re;
	}

	public void setRe(double re) {
		this.re = re;
	}

	public double getMaoli() {
		return maoli;
	}

	public void setMaoli(double maoli) {
		this.maoli = maoli;
	}

	public double getZp() {
		return zp;
	}

	public void setZp(double zp) {
		this.zp = zp;
	}

	public String getCname() {
		return cname;
	}

	public void setCname(String cname) {
		this.cname = cname;
	}

}
