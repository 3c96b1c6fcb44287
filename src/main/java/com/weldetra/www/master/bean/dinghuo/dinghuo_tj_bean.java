/*
 * Serializable, cloneable record of one submission: several string ids and names, two boxed Double
 * amounts, an int model_id and a list of dinghuo_tj_goods_bean lines. Apart from clone every
 * method only stores or returns a field, so the total is never computed from the lines here.
 */
package com.weldetra.www.master.bean.dinghuo;

import java.io.Serializable;
import java.util.List;

public class dinghuo_tj_bean implements Serializable,Cloneable{

	private static final long serialVersionUID = 4780466912611859139L;
	private String cid;//客户id
	private String formid;
	private String csid;//供应商ID
	private String csname;//供应商Name
	/**
	 * A boxed Double that is null until set; assigning getMoney_total() to a primitive double
	 * before it is set throws NullPointerException.
	 */
	private Double money_total;//合计总额
	private String storage_id;//存储id
	private String dhh_id;//订货会id
	/**
	 * Primitive int, so it reads 0 when never set, which callers cannot tell apart from an
	 * explicit 0.
	 */
	private int model_id;//订货会模式
	private String isps;
	private Double ye;
	private String d_name;  //订货单 
	
	/**
	 * Starts as null, so callers must check getList before iterating.
	 */
	private List<dinghuo_tj_goods_bean> list = null;
	
	

	
	
	public Double getYe() {
		return ye;
	}


	public void setYe(Double ye) {
		this.ye = ye;
	}


	public String getD_name() {
		return d_name;
	}


	public void setD_name(String d_name) {
		this.d_name = d_name;
	}


	public String getIsps() {
		return isps;
	}


	public void setIsps(String isps) {
		this.isps = isps;
	}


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


	public String getCsid() {
		return csid;
	}


	public void setCsid(String csid) {
		this.csid = csid;
	}


	public String getCsname() {
		return csname;
	}


	public void setCsname(String csname) {
		this.csname = csname;
	}


	public Double getMoney_total() {
		return money_total;
	}


	public void setMoney_total(Double money_total) {
		this.money_total = money_total;
	}


	public String getStorage_id() {
		return storage_id;
	}


	public void setStorage_id(String storage_id) {
		this.storage_id = storage_id;
	}


	public String getDhh_id() {
		return dhh_id;
	}


	public void setDhh_id(String dhh_id) {
		this.dhh_id = dhh_id;
	}


	public int getModel_id() {
		return model_id;
	}


	public void setModel_id(int model_id) {
		this.model_id = model_id;
	}


	public List<dinghuo_tj_goods_bean> getList() {
		return list;
	}


	public void setList(List<dinghuo_tj_goods_bean> list) {
		this.list = list;
	}


	/**
	 * Object.clone copies each field by reference: Strings and Doubles cannot change, but the copy
	 * shares the same goods list, so adding or removing lines through one object shows in the
	 * other. Because the class implements Cloneable, super.clone will not actually throw here.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		
		return super.clone();
	}
	
	
	
	

	
	
}
