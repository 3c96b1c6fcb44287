/*
 * Serializable holder for a name, three double amounts and a list of further mdzk_bean objects, so
 * one instance can carry child entries of the same shape. No totals are computed here, and the
 * amounts read 0.0 until set.
 */
package com.weldetra.www.master.bean.bossBean;

import java.io.Serializable;
import java.util.List;

public class mdzk_bean implements Serializable{

	private static final long serialVersionUID = -1487770682472219930L;
	
	/**
	 * 门店资库
	 */
	private String cname;
	private double yingshouPg;//应收款里面的Pg
	private double yushouPg;//预收款的Pg
	private double opmMoney;//门店资金帐号的总和
	
	/**
	 * Starts as null, and setMdAcc stores the given list reference as-is, so later changes to that
	 * list show through getMdAcc.
	 */
	private List<mdzk_bean> mdAcc;//门店资金帐号
	
	public String getCname() {
		return cname;
	}
	public void setCname(String cname) {
		this.cname = cname;
	}
	public double getYingshouPg() {
		return yingshouPg;
	}
	public void setYingshouPg(double yingshouPg) {
		this.yingshouPg = yingshouPg;
	}
	public double getYushouPg() {
		return yushouPg;
	}
	public void setYushouPg(double yushouPg) {
		this.yushouPg = yushouPg;
	}
	public double getOpmMoney() {
		return opmMoney;
	}
	public void setOpmMoney(double opmMoney) {
		this.opmMoney = opmMoney;
	}
	public List<mdzk_bean> getMdAcc() {
		return mdAcc;
	}
	public void setMdAcc(List<mdzk_bean> mdAcc) {
		this.mdAcc = mdAcc;
	}
	
	
	
	
}
