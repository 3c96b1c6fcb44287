/*
 * Holds one row of a salary commission breakdown, keeping every value as a string, counts, prices
 * and totals included, and passing each through plain accessors.
 */
package com.weldetra.www.master.bean;

import java.io.Serializable;

/**
 * PDA模块
 * 工资明细
 */
public class SalaryDetail implements Serializable{

	private static final long serialVersionUID = 8615639801697540225L;

	private String tcitem ; //提成项目

	private String goodname ;//商品名称

	/**
	 * The four royalty fields are independent strings, and nothing here chooses one of them by
	 * multiple.
	 */
	private String royalty1 ;//提优小于一倍

	private String royalty2 ;//提优等于一倍

	private String royalty3 ;// 提优大于一倍

	private String royalty4 ;// 提优小于等于2倍

	/**
	 * Numeric-looking fields such as amount, price and money are Strings, so no parsing, range
	 * check or arithmetic happens here and null stays null; callers must parse before computing.
	 */
	private String amount ;//箱数

	private String price; //价格

	private String money; //提成总额
	/**
	 * duplicateSign starts at 0 and changes only through setDuplicateSign, and the class gives no
	 * meaning to any other value.
	 */
	private int duplicateSign =0;

	public int getDuplicateSign() {
		return duplicateSign;
	}

	public void setDuplicateSign(int duplicateSign) {
		this.duplicateSign = duplicateSign;
	}

	public String getTcitem() {
		return tcitem;
	}
	public void setTcitem(String tcitem) {
		this.tcitem = tcitem;
	}
	public String getGoodname() {
		return goodname;
	}
	public void setGoodname(String goodname) {
		this.goodname = goodname;
	}
	public String getRoyalty1() {
		return royalty1;
	}
	public void setRoyalty1(String royalty1) {
		this.royalty1 = royalty1;
	}
	public String getRoyalty2() {
		return royalty2;
	}
	public void setRoyalty2(String royalty2) {
		this.royalty2 = royalty2;
	}
	public String getRoyalty3() {
		return royalty3;
	}
	public void setRoyalty3(String royalty3) {
		this.royalty3 = royalty3;
	}
	public String getRoyalty4() {
		return royalty4;
	}
	public void setRoyalty4(String royalty4) {
		this.royalty4 = royalty4;
	}
	public String getAmount() {
		return amount;
	}
	public void setAmount(String amount) {
		this.amount = amount;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getMoney() {
		return money;
	}
	public void setMoney(String money) {
		this.money = money;
	}

}
