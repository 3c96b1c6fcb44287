/*
 * Serializable holder for one goods line: two string ids, a sale type, an int amount and a batch
 * string, with plain getters and setters and no checks or derived values.
 */
package com.weldetra.www.master.bean;

import java.io.Serializable;

public class quhuo_tj_goods_item implements Serializable{

	private static final long serialVersionUID = -1880627545157360994L;
	private String gpid;
	private String gpuid;
	private String saletype;
	/**
	 * amount is a primitive int, so an unset amount reads as 0 rather than null.
	 */
	private int amount;
	private String batch_sp;
	public String getGpid() {
		return gpid;
	}
	public void setGpid(String gpid) {
		this.gpid = gpid;
	}
	public String getGpuid() {
		return gpuid;
	}
	public void setGpuid(String gpuid) {
		this.gpuid = gpuid;
	}
	
	public int getAmount() {
		return amount;
	}
	public void setAmount(int amount) {
		this.amount = amount;
	}
	
	public String getBatch_sp() {
		return batch_sp;
	}
	public void setBatch_sp(String batch_sp) {
		this.batch_sp = batch_sp;
	}
	public String getSaletype() {
		return saletype;
	}
	public void setSaletype(String saletype) {
		this.saletype = saletype;
	}
	
}
