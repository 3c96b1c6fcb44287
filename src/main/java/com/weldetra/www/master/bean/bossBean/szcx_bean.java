/*
 * Serializable row carrying a name, a fromtype string and two double totals, zctotal and srtotal.
 * The accessors only store and return values, so the two totals are independent, never checked
 * against each other, and read 0.0 if unset.
 */
package com.weldetra.www.master.bean.bossBean;

import java.io.Serializable;

public class szcx_bean implements Serializable{

	private static final long serialVersionUID = 8504258133280044665L;
	
	private String cname;
	private String fromtype;
	private double zctotal;
	private double srtotal;
	public String getFromtype() {
		return fromtype;
	}
	public void setFromtype(String fromtype) {
		this.fromtype = fromtype;
	}
	public String getCname() {
		return cname;
	}
	public void setCname(String cname) {
		this.cname = cname;
	}
	public double getSrtotal() {
		return srtotal;
	}
	public void setSrtotal(double srtotal) {
		this.srtotal = srtotal;
	}
	public double getZctotal() {
		return zctotal;
	}
	public void setZctotal(double zctotal) {
		this.zctotal = zctotal;
	}

	
}
