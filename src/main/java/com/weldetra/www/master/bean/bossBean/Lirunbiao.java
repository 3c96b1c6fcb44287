/*
 * Holds fifteen nullable Double amounts for a single statement, each with a plain getter and
 * setter and no computation. Totals such as gross_profit_money and net_profit_money are stored as
 * given rather than worked out from the other fields, so whoever fills the bean decides how the
 * amounts relate.
 */
package com.weldetra.www.master.bean.bossBean;

import java.io.Serializable;

public class Lirunbiao implements Serializable{
	/**
	 * Every field is a boxed Double and starts as null; adding fields with + unboxes them and
	 * throws NullPointerException if any was never set, so callers should replace missing values
	 * with 0.0 before doing arithmetic.
	 */
	private Double operating_money;//营业额
	private Double cost_money;//业务成本
	/**
	 * proferences_money is kept apart from gross_profit_money below, and setting one never updates
	 * the other.
	 */
	private Double proferences_money;//业务毛利
	private Double gift_money;//赠品费用
	private Double expenses_money;//业务费用
	private Double wages_money;//工资薪金
	private Double customer_money;//客户费用
	private Double vehicle_money;//车辆费用
	private Double general_money;//一般费用
	private Double depreciation_money;//折旧费
	private Double gross_profit_money;//毛利润
	private Double external_income_money;//营业外收入
	/**
	 * Its accessors getSupplier_cost_offset and setSupplier_cost_offset follow the field name
	 * exactly, so bean-property mapping uses the name supplier_cost_offset.
	 */
	private Double supplier_cost_offset;//供应商减免成本
	private Double extrabudgetary_expenditure_money;//营业外支出
	/**
	 * net_profit_money is not recomputed when any other field changes, so a caller that edits an
	 * input amount must reset this value as well.
	 */
	private Double net_profit_money;//净利润
	public Double getOperating_money() {
		return operating_money;
	}
	public void setOperating_money(Double operating_money) {
		this.operating_money = operating_money;
	}
	public Double getCost_money() {
		return cost_money;
	}
	public void setCost_money(Double cost_money) {
		this.cost_money = cost_money;
	}
	public Double getProferences_money() {
		return proferences_money;
	}
	public void setProferences_money(Double proferences_money) {
		this.proferences_money = proferences_money;
	}
	public Double getGift_money() {
		return gift_money;
	}
	public void setGift_money(Double gift_money) {
		this.gift_money = gift_money;
	}
	public Double getExpenses_money() {
		return expenses_money;
	}
	public void setExpenses_money(Double expenses_money) {
		this.expenses_money = expenses_money;
	}
	public Double getWages_money() {
		return wages_money;
	}
	public void setWages_money(Double wages_money) {
		this.wages_money = wages_money;
	}
	public Double getCustomer_money() {
		return customer_money;
	}
	public void setCustomer_money(Double customer_money) {
		this.customer_money = customer_money;
	}
	public Double getVehicle_money() {
		return vehicle_money;
	}
	public void setVehicle_money(Double vehicle_money) {
		this.vehicle_money = vehicle_money;
	}
	public Double getGeneral_money() {
		return general_money;
	}
	public void setGeneral_money(Double general_money) {
		this.general_money = general_money;
	}
	public Double getDepreciation_money() {
		return depreciation_money;
	}
	public void setDepreciation_money(Double depreciation_money) {
		this.depreciation_money = depreciation_money;
	}
	public Double getGross_profit_money() {
		return gross_profit_money;
	}
	public void setGross_profit_money(Double gross_profit_money) {
		this.gross_profit_money = gross_profit_money;
	}
	public Double getExternal_income_money() {
		return external_income_money;
	}
	public void setExternal_income_money(Double external_income_money) {
		this.external_income_money = external_income_money;
	}
	public Double getSupplier_cost_offset() {
		return supplier_cost_offset;
	}
	public void setSupplier_cost_offset(Double supplier_cost_offset) {
		this.supplier_cost_offset = supplier_cost_offset;
	}
	public Double getExtrabudgetary_expenditure_money() {
		return extrabudgetary_expenditure_money;
	}
	public void setExtrabudgetary_expenditure_money(
			Double extrabudgetary_expenditure_money) {
		this.extrabudgetary_expenditure_money = extrabudgetary_expenditure_money;
	}
	public Double getNet_profit_money() {
		return net_profit_money;
	}
	public void setNet_profit_money(Double net_profit_money) {
		this.net_profit_money = net_profit_money;
	}
	
}
