/*
 * Serializable detail row holding two identifiers, a creator name, a form type, four money
 * amounts, the customer and staff names and a creation time. It only stores values: money and
 * money_surplus are never derived here from moneysr or moneyzc, so each must be set on its own.
 */
package com.weldetra.www.master.bean.bossBean;

import java.io.Serializable;

public class szcx_xiangqing_item implements Serializable{

	private static final long serialVersionUID = 1502632624968559553L;
	private String cid;
	private String formid;
	private String creater_name;
	private String form_type;
	private double moneysr;
	private double moneyzc;
	private double money;
	private double money_surplus;
	private String cname;//客户档案名称
	private String emp_name;//业务员名称
	/**
	 * Held as plain text, with no parsing or format check, so sorting by it is string order, not
	 * time order.
	 */
	private String createtime;
	
	
	public String getCid() {
		return cid;
	}
	public void setCid(String cid) {
		this.cid = cid;
	}
	public String getFormid() {
		return formid;
	}
	public void setFormid(String formid) {
		this.formid = formid;
	}
	public String getCreater_name() {
		return creater_name;
	}
	public void setCreater_name(String creater_name) {
		this.creater_name = creater_name;
	}
	public String getForm_type() {
		return form_type;
	}
	public void setForm_type(String form_type) {
		this.form_type = form_type;
	}
	public double getMoneysr() {
		return moneysr;
	}
	/**
	 * The four money setters take a boxed Double but store into a primitive double, so Java
	 * unboxes the argument and passing null throws NullPointerException instead of clearing the
	 * field.
	 */
	public void setMoneysr(Double moneysr) {
		this.moneysr = moneysr;
	}
	public double getMoneyzc() {
		return moneyzc;
	}
	public void setMoneyzc(Double moneyzc) {
		this.moneyzc = moneyzc;
	}
	public double getMoney() {
		return money;
	}
	public void setMoney(Double money) {
		this.money = money;
	}
	public double getMoney_surplus() {
		return money_surplus;
	}
	public void setMoney_surplus(Double money_surplus) {
		this.money_surplus = money_surplus;
	}
	public String getCname() {
		return cname;
	}
	public void setCname(String cname) {
		this.cname = cname;
	}
	public String getEmp_name() {
		return emp_name;
	}
	public void setEmp_name(String emp_name) {
		this.emp_name = emp_name;
	}
	public String getCreatetime() {
		return createtime;
	}
	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}
}
