/*
 * Holds sixteen double amounts for one result. Each amount is exposed through a plain getter and
 * setter, and no arithmetic links them. Instances are serialized under a fixed serialVersionUID.
 */
package com.weldetra.www.master.bean.bossBean;

import java.io.Serializable;

public class cwwl_bean implements Serializable{
	/**
	 * Changing this value makes previously serialized cwwl_bean instances fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 3807572348474101811L;
	/**
	 * All amounts are primitive doubles, so an amount that was never set reads 0.0 and cannot be
	 * told apart from a real zero.
	 */
	private double xsMoney;//销售金额
	private double skMoney;//收款金额
	private double ctMoney;//退货金额
	private double hrkMoney;//货→款金额
	private double jrkMoney;//进→款金额
	private double cgMoney;//采购金额
	private double fyMoney;//费用金额
	private double thMoney;//进货退货
	/**
	 * yifMoney and yufMoney are separate fields despite their identical comments; each has its own
	 * accessor pair, and setting one leaves the other unchanged.
	 */
	private double yifMoney;//用户预付
	private double yufMoney;//用户预付
	/**
	 * hckMoney has its own storage, separate from hrkMoney, even though the two share a comment.
	 */
	private double hckMoney;//货→款金额
	private double jckMoney;//进货出款金额
	/**
	 * shishou, zhekou, yushoukouchu and qiankuan are stored as given; none is computed from
	 * xsMoney or skMoney, so a caller that changes one amount must update any related ones itself.
	 */
	private double shishou;//实收款
	private double zhekou;//折扣金额
	private double yushoukouchu;//预收款扣除
	private double qiankuan;//欠款
	public double getXsMoney() {
		return xsMoney;
	}
	public void setXsMoney(double xsMoney) {
		this.xsMoney = xsMoney;
	}
	public double getSkMoney() {
		return skMoney;
	}
	public void setSkMoney(double skMoney) {
		this.skMoney = skMoney;
	}
	public double getCtMoney() {
		return ctMoney;
	}
	public void setCtMoney(double ctMoney) {
		this.ctMoney = ctMoney;
	}
	public double getHrkMoney() {
		return hrkMoney;
	}
	public void setHrkMoney(double hrkMoney) {
		this.hrkMoney = hrkMoney;
	}
	public double getJrkMoney() {
		return jrkMoney;
	}
	public void setJrkMoney(double jrkMoney) {
		this.jrkMoney = jrkMoney;
	}
	public double getCgMoney() {
		return cgMoney;
	}
	public void setCgMoney(double cgMoney) {
		this.cgMoney = cgMoney;
	}
	public double getFyMoney() {
		return fyMoney;
	}
	public void setFyMoney(double fyMoney) {
		this.fyMoney = fyMoney;
	}
	public double getThMoney() {
		return thMoney;
	}
	public void setThMoney(double thMoney) {
		this.thMoney = thMoney;
	}
	public double getYifMoney() {
		return yifMoney;
	}
	public void setYifMoney(double yifMoney) {
		this.yifMoney = yifMoney;
	}
	public double getYufMoney() {
		return yufMoney;
	}
	public void setYufMoney(double yufMoney) {
		this.yufMoney = yufMoney;
	}
	public double getHckMoney() {
		return hckMoney;
	}
	public void setHckMoney(double hckMoney) {
		this.hckMoney = hckMoney;
	}
	public double getJckMoney() {
		return jckMoney;
	}
	public void setJckMoney(double jckMoney) {
		this.jckMoney = jckMoney;
	}
	public double getShishou() {
		return shishou;
	}
	public void setShishou(double shishou) {
		this.shishou = shishou;
	}
	public double getZhekou() {
		return zhekou;
	}
	public void setZhekou(double zhekou) {
		this.zhekou = zhekou;
	}
	public double getYushoukouchu() {
		return yushoukouchu;
	}
	public void setYushoukouchu(double yushoukouchu) {
		this.yushoukouchu = yushoukouchu;
	}
	public double getQiankuan() {
		return qiankuan;
	}
	public void setQiankuan(double qiankuan) {
		this.qiankuan = qiankuan;
	}
	
	
}
