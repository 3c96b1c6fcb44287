/*
 * Holds one day's money totals as plain double fields that callers fill through setters and read
 * through getters; the class does no arithmetic of its own. The fields are a sale amount, an
 * expense, four groups of four that share the same suffixes (prefixes o_, n_, or_, nr_) and a
 * separate sum. Because the class is Serializable, instances can be written and read back whole
 * with Java serialization.
 */
package com.weldetra.www.master.bean;

import java.io.Serializable;

/**
 * PDA模块
 * 当天资金汇总
 */
public class MoneySumDay implements Serializable{


 	/**
 	 * Keeping this value fixed lets previously serialized instances still deserialize after
 	 * compatible edits, while changing it makes old streams fail with InvalidClassException.
 	 */
 	private static final long serialVersionUID = -9199828953811214704L;

 	/**
 	 * Every amount is a primitive double, so an unset field reads 0.0 rather than null, and sums
 	 * carry binary rounding: 0.1 + 0.2 is stored as 0.30000000000000004.
 	 */
 	private double   sale_shishou;

 	private double   expense; // 费用支出

 	/**
 	 * Each prefixed group has its own four fields with no shared storage, so filling one group
 	 * leaves the others at 0.0 until they are set too.
 	 */
 	private double   o_shishou;
 	private double   o_zhekou;
 	private double   o_yingshou;
 	private double   o_yuskouchu;

 	private double   n_shishou;
 	private double   n_zhekou;
 	private double   n_yingshou;
 	private double   n_yuskouchu;

 	private double   or_shishou;
 	private double   or_zhekou;
 	private double   or_yingshou;
 	private double   or_yuskouchu;

 	private double   nr_shishou;
 	private double   nr_zhekou;
 	private double   nr_yingshou;
 	private double   nr_yuskouchu;

 	/**
 	 * Nothing here derives sum from the other fields; getSum returns only what setSum last stored,
 	 * or 0.0.
 	 */
 	private double   sum;

	public double getSale_shishou() {
		return sale_shishou;
	}
	public void setSale_shishou(double sale_shishou) {
		this.sale_shishou = sale_shishou;
	}

	public double getExpense() {
		return expense;
	}
	public void setExpense(double expense) {
		this.expense = expense;
	}
	public double getO_shishou() {
		return o_shishou;
	}
	public void setO_shishou(double o_shishou) {
		this.o_shishou = o_shishou;
	}
	public double getO_zhekou() {
		return o_zhekou;
	}
	public void setO_zhekou(double o_zhekou) {
		this.o_zhekou = o_zhekou;
	}
	public double getO_yingshou() {
		return o_yingshou;
	}
	public void setO_yingshou(double o_yingshou) {
		this.o_yingshou = o_yingshou;
	}
	public double getO_yuskouchu() {
		return o_yuskouchu;
	}
	public void setO_yuskouchu(double o_yuskouchu) {
		this.o_yuskouchu = o_yuskouchu;
	}
	public double getN_shishou() {
		return n_shishou;
	}
	public void setN_shishou(double n_shishou) {
		this.n_shishou = n_shishou;
	}
	public double getN_zhekou() {
		return n_zhekou;
	}
	public void setN_zhekou(double n_zhekou) {
		this.n_zhekou = n_zhekou;
	}
	public double getN_yingshou() {
		return n_yingshou;
	}
	public void setN_yingshou(double n_yingshou) {
		this.n_yingshou = n_yingshou;
	}
	public double getN_yuskouchu() {
		return n_yuskouchu;
	}
	public void setN_yuskouchu(double n_yuskouchu) {
		this.n_yuskouchu = n_yuskouchu;
	}
	public double getOr_shishou() {
		return or_shishou;
	}
	public void setOr_shishou(double or_shishou) {
		this.or_shishou = or_shishou;
	}
	public double getOr_zhekou() {
		return or_zhekou;
	}
	public void setOr_zhekou(double or_zhekou) {
		this.or_zhekou = or_zhekou;
	}
	public double getOr_yingshou() {
		return or_yingshou;
	}
	public void setOr_yingshou(double or_yingshou) {
		this.or_yingshou = or_yingshou;
	}
	public double getOr_yuskouchu() {
		return or_yuskouchu;
	}
	public void setOr_yuskouchu(double or_yuskouchu) {
		this.or_yuskouchu = or_yuskouchu;
	}
	public double getNr_shishou() {
		return nr_shishou;
	}
	public void setNr_shishou(double nr_shishou) {
		this.nr_shishou = nr_shishou;
	}
	public double getNr_zhekou() {
		return nr_zhekou;
	}
	public void setNr_zhekou(double nr_zhekou) {
		this.nr_zhekou = nr_zhekou;
	}
	public double getNr_yingshou() {
		return nr_yingshou;
	}
	public void setNr_yingshou(double nr_yingshou) {
		this.nr_yingshou = nr_yingshou;
	}
	public double getNr_yuskouchu() {
		return nr_yuskouchu;
	}
	public void setNr_yuskouchu(double nr_yuskouchu) {
		this.nr_yuskouchu = nr_yuskouchu;
	}
	public double getSum() {
		return sum;
	}
	public void setSum(double sum) {
		this.sum = sum;
	}



}
