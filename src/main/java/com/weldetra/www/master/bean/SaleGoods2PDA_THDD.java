/*
 * Describes one goods line for a sales return, holding quantity, production date, return type and
 * reason, unit price, scan codes, batch and an activity flag, all stored through plain accessors.
 * With no equals or hashCode of its own, two instances are equal only when they are the same
 * object. With no serialVersionUID declared, Java serialization computes one from the class shape,
 * so adding or changing members can make older serialized instances unreadable.
 */
package com.weldetra.www.master.bean;

import java.io.Serializable;

/**
 * PDA模块
 * 销售商品类型  new
 */
public class SaleGoods2PDA_THDD implements Serializable,Cloneable{

 	/**
   	 * 商品数量
   	 */
 	private Integer	amount;
 	/**
 	 * 生产日期
 	 */
 	private String production;
 	/**
     * 销售退货类型
     */
    private String salereturntype;
    /**
     * 单价
     */
    private	double srprice;
   
    /** 
	 * 商品扫描内码。
	 */
    private String gpid;
    /** 
	 * 商品外码。
	 */
    private String gpuid;
    /**
     * 商品批次
     */
    private String batch;
    /**
     * 是否特殊活动
     */
    private Integer  iscl;
    /**
     * 退货时 用来存储退货的扫描码
     */
    private String zhxs_id;
    /**
     * 退货原因
     */
    private String returnType;
    
	public String getReturnType() {
		return returnType;
	}
	public void setReturnType(String returnType) {
		this.returnType = returnType;
	}
	public String getZhxs_id() {
		return zhxs_id;
	}
	public void setZhxs_id(String zhxs_id) {
		this.zhxs_id = zhxs_id;
	}
	public String getGpid() {
		return gpid;
	}
	public void setGpid(String gpid) {
		this.gpid = gpid;
	}
	public String getGpuid() {
		return gpuid;
	}
	public void setGpuid(String gpuid) {
		this.gpuid = gpuid;
	}
	public String getBatch() {
		return batch;
	}
	public void setBatch(String batch) {
		this.batch = batch;
	}
	/**
	 * iscl is a boxed Integer here, so it can be null, unlike the int field of the same name in
	 * SaleGoods2PDA; unboxing a null result throws NullPointerException.
	 */
	public Integer getIscl() {
		return iscl;
	}
	public void setIscl(Integer iscl) {
		this.iscl = iscl;
	}
	public String getSalereturntype() {
		return salereturntype;
	}
	public void setSalereturntype(String salereturntype) {
		this.salereturntype = salereturntype;
	}
	/**
	 * srprice is a primitive double that reads 0.0 when unset, while amount is an Integer that
	 * stays null.
	 */
	public double getSrprice() {
		return srprice;
	}
	public void setSrprice(double srprice) {
		this.srprice = srprice;
	}
	public Integer getAmount() {
		return amount;
	}
	public void setAmount(Integer amount) {
		this.amount = amount;
	}
	public String getProduction() {
		return production;
	}
	public void setProduction(String production) {
		this.production = production;
	}
    
    
    
	
	
}
