/*
 * Carries one day's sale and return amounts for a monthly listing, with the day kept as a string
 * that getda reads back as a number.
 */
package com.weldetra.www.master.bean;

import java.io.Serializable;

/**
 * PDA模块
 * 当月每天销售额
 */
public class MonthMoney2PDA implements Serializable{


 	private static final long serialVersionUID = -3360991178680910028L;

	private String sdate; //  日期
	
	private double sale_money; // 当天销售额
	private double return_money;//当天退货

	public String getSdate() {
		return sdate;
	}

	public void setSdate(String sdate) {
		this.sdate = sdate;
	}
	/**
	 * Parses sdate as a whole int, so "15" gives 15, while null or "10/15" makes parseInt throw
	 * and 0 is returned, the same as a day of 0.
	 */
	public int getda(){
		int retrunda=0;
		try {
			retrunda=Integer.parseInt(this.sdate);
		} catch (Exception e) {
			// 日期无法解析时返回0
		}
		return retrunda;
	}

	public double getSale_money() {
		return sale_money;
	}

	public void setSale_money(double sale_money) {
		this.sale_money = sale_money;
	}

	public double getReturn_money() {
		return return_money;
	}

	public void setReturn_money(double return_money) {
		this.return_money = return_money;
	}
	
	

}
