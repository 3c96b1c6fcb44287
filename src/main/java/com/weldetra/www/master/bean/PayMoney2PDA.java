/*
 * Carries the day's payment, sales, return and expense totals plus customer and sign-in counts as
 * one serializable record. Most fields are primitive doubles or ints with matching getter and
 * setter pairs, declared between the methods with no effect on behaviour. The class computes
 * nothing, so the sums described in the field comments must be made by whoever fills it.
 * customerPrestoreBank alone has two setter overloads and a boxed getter.
 */
package com.weldetra.www.master.bean;

import java.io.Serializable;

/**
 * PDA模块
 * 今日支出和收入
 */
public class PayMoney2PDA implements Serializable{


	/**
	 * Fixed so serialized records remain readable after compatible edits; changing it makes older
	 * streams fail to deserialize.
	 */
	private static final long serialVersionUID = 2800650034597204473L;

	/**
	 * The three leading amounts have no stated relation to each other here; each is stored as
	 * given and reads 0.0 if never set.
	 */
	private double income_money;

	private double fee_money;

	private double pay_money;

	public double getIncome_money() {
		return income_money;
	}

	public void setIncome_money(double income_money) {
		this.income_money = income_money;
	}

	public double getFee_money() {
		return fee_money;
	}

	public void setFee_money(double fee_money) {
		this.fee_money = fee_money;
	}

	public double getPay_money() {
		return pay_money;
	}

	public void setPay_money(double pay_money) {
		this.pay_money = pay_money;
	}

 	/**
 	 * 销售额（订单）
 	 */
 	private double sale_order;

	public double getSale_order() {
		return sale_order;
	}

	public void setSale_order(double sale_order) {
		this.sale_order = sale_order;
	}

	/**
	 * 销售额必填
	 */
 	private double sale_shishou;

	public double getSale_shishou() {
		return sale_shishou;
	}

	public void setSale_shishou(double sale_shishou) {
		this.sale_shishou = sale_shishou;
	}

	/**
	 * 销售折扣必填
	 */
 	private double sale_zhekou;

	public double getSale_zhekou() {
		return sale_zhekou;
	}

	public void setSale_zhekou(double sale_zhekou) {
		this.sale_zhekou = sale_zhekou;
	}

	/**
	 * 销售欠款必填
	 */
 	private double sale_yingshou;

	public double getSale_yingshou() {
		return sale_yingshou;
	}

	public void setSale_yingshou(double sale_yingshou) {
		this.sale_yingshou = sale_yingshou;
	}

	/**
	 * 预收挂帐销售抵扣必填
	 */
 	private double sale_yushoukouchu;

	public double getSale_yushoukouchu() {
		return sale_yushoukouchu;
	}

	public void setSale_yushoukouchu(double sale_yushoukouchu) {
		this.sale_yushoukouchu = sale_yushoukouchu;
	}

	/**
	 * 退货仓库选“是”的选项，相加填写到入库汇总金额
	 */
 	private double return_storage;

	public double getReturn_storage() {
		return return_storage;
	}

	public void setReturn_storage(double return_storage) {
		this.return_storage = return_storage;
	}

	/**
	 * 退货仓库选“否”的选项，相加填写到自销退货金额
	 */
 	private double return_self;

	public double getReturn_self() {
		return return_self;
	}

	public void setReturn_self(double return_self) {
		this.return_self = return_self;
	}

	/**
	 * 退货仓库选“否”的选项，相加填写到实付金额
	 */
 	private double return_shifu;

	public double getReturn_shifu() {
		return return_shifu;
	}

	public void setReturn_shifu(double return_shifu) {
		this.return_shifu = return_shifu;
	}

	/**
	 * 退货仓库选“否”的选项，相加填写到应付金额
	 */
 	private double return_yingshou;

	public double getReturn_yingshou() {
		return return_yingshou;
	}

	public void setReturn_yingshou(double return_yingshou) {
		this.return_yingshou = return_yingshou;
	}

	/**
	 * 退货仓库选“否”的选项，相加填写到预收金额
	 */
 	private double return_yushou;

	public double getReturn_yushou() {
		return return_yushou;
	}

	public void setReturn_yushou(double return_yushou) {
		this.return_yushou = return_yushou;
	}

	/**
	 * 退货仓库选“否”的选项，相加填写到退货折扣
	 */
 	private double return_zhekou;

	public double getReturn_zhekou() {
		return return_zhekou;
	}

	public void setReturn_zhekou(double return_zhekou) {
		this.return_zhekou = return_zhekou;
	}

	/**
	 * 终端家数
	 */
 	private int customer_cnt;

	/**
	 * The counts read here and by getSign_cnt are ints, so they start at 0 and cannot hold
	 * fractions the way the money fields can.
	 */
	public int getCustomer_cnt() {
		return customer_cnt;
	}

	public void setCustomer_cnt(int customer_cnt) {
		this.customer_cnt = customer_cnt;
	}

	/**
	 * 签到客户数
	 */
 	private int sign_cnt;

	public int getSign_cnt() {
		return sign_cnt;
	}

	public void setSign_cnt(int sign_cnt) {
		this.sign_cnt = sign_cnt;
	}

	/**
	 * 销售银行卡
	 */
	private double sale_bankkou;
	/**
	 * Bank-card sale and return amounts are stored apart from the other sale and return fields,
	 * and no method here combines them.
	 */
	public double getSale_bankkou() {
		return sale_bankkou;
	}
	public void setSale_bankkou(double sale_bankkou) {
		this.sale_bankkou = sale_bankkou;
	}
	/**
	 * 退货银行卡
	 */
	private double return_bankkou;
	public double getReturn_bankkou() {
		return return_bankkou;
	}
	public void setReturn_bankkou(double return_bankkou) {
		this.return_bankkou = return_bankkou;
	}
	/**
	 * 现金费用之和
	 */
	private double generalExpenses_cash;
	/**
	 * Cash and bank-card expense sums are kept in two fields with no total alongside, so a caller
	 * wanting the overall expense adds getGeneralExpenses_cash and getGeneralExpenses_bank.
	 */
	public double getGeneralExpenses_cash() {
		return generalExpenses_cash;
	}
	public void setGeneralExpenses_cash(double generalExpenses_cash) {
		this.generalExpenses_cash = generalExpenses_cash;
	}
	/**
	 * 银行卡费用之和
	 */
	private double generalExpenses_bank;
	public double getGeneralExpenses_bank() {
		return generalExpenses_bank;
	}
	public void setGeneralExpenses_bank(double generalExpenses_bank) {
		this.generalExpenses_bank = generalExpenses_bank;
	}

	/**
	 * 客户预存款现金
	 */
	private double customerPrestoreCash;
	public double getCustomerPrestoreCash() {
		return customerPrestoreCash;
	}
	public void setCustomerPrestoreCash(double customerPrestoreCash) {
		this.customerPrestoreCash = customerPrestoreCash;
	}
	/**
	 * 客户预存款银行
	 */
	private double customerPrestoreBank;
	/**
	 * A primitive argument picks this overload; both setters write the same field.
	 */
	public void setCustomerPrestoreBank(double customerPrestoreBank) {
		this.customerPrestoreBank = customerPrestoreBank;
	}
	/**
	 * Returns the primitive field boxed, so the result is never null even though the type allows
	 * it, and an unset value reads 0.0.
	 */
	public Double getCustomerPrestoreBank() {
		return customerPrestoreBank;
	}
	/**
	 * A Double argument picks this overload and is unboxed on assignment, so passing null throws
	 * NullPointerException instead of storing null.
	 */
	public void setCustomerPrestoreBank(Double customerPrestoreBank) {
		this.customerPrestoreBank = customerPrestoreBank;
	}


}
