/*
 * Holds one coupon or discount offer as a serializable object: its owner id, total amount, start
 * and end times as strings, two integer switches, an extra discount amount and the coupon id. The
 * class only stores and returns values and does no date parsing or amount checking.
 */
package com.weldetra.www.master.bean;

import java.io.Serializable;

@SuppressWarnings("serial")
public class YouHuiJuan_bean implements Serializable{
	private static final long serialVersionUID = -5834970796191432275L;
	// 单位id
	private String cid;
	// 总金额
	private double money_total;
	//开始时间
	private String begintime;
	//结束时间
	private String endtime;
	//是否累计份数
	private int if_total;
	//是否新旧促销叠加使用1是2不是
	private int if_overlay;
	//额外优惠金额
	private double current_max_money;
	//优惠券id
	private String formid;


	public String getCid() {
		return cid;
	}
	public void setCid(String cid) {
		this.cid = cid;
	}
	/**
	 * The amount is a double, so any arithmetic a caller does with it is subject to binary
	 * floating-point rounding.
	 */
	public double getMoney_total() {
		return money_total;
	}
	public void setMoney_total(double money_total) {
		this.money_total = money_total;
	}
	/**
	 * The time is returned as the stored text. Nothing here checks its format or that it comes
	 * before endtime.
	 */
	public String getBegintime() {
		return begintime;
	}
	public void setBegintime(String begintime) {
		this.begintime = begintime;
	}
	public String getEndtime() {
		return endtime;
	}
	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}
	/**
	 * An int that is 0 until set. No values for it are defined in this class.
	 */
	public int getIf_total() {
		return if_total;
	}
	public void setIf_total(int if_total) {
		this.if_total = if_total;
	}
	/**
	 * The field comment gives 1 for yes and 2 for no. The default 0 matches neither, so an unset
	 * coupon fits neither case.
	 */
	public int getIf_overlay() {
		return if_overlay;
	}
	public void setIf_overlay(int if_overlay) {
		this.if_overlay = if_overlay;
	}
	public double getCurrent_max_money() {
		return current_max_money;
	}
	public void setCurrent_max_money(double current_max_money) {
		this.current_max_money = current_max_money;
	}
	public String getFormid() {
		return formid;
	}
	public void setFormid(String formid) {
		this.formid = formid;
	}
}
