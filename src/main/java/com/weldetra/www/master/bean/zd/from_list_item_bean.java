/*
 * Serializable form summary with a cid, creator name, form id, storage, status, four money amounts
 * and a list of form_list_item_detail lines. The header amounts are stored independently of the
 * lines. The bean never sums the lines' payment values into money_shifu or any other total, so
 * whoever fills it must set both.
 */
package com.weldetra.www.master.bean.zd;

import java.io.Serializable;
import java.util.List;

public class from_list_item_bean implements Serializable {

	private static final long serialVersionUID = 6110924317987553715L;

	private String cid;
	private String creater_name;
	private String formid;
	private String storage;
	/**
	 * Primitive doubles default to 0.0, so unlike the Double fields of the detail lines they
	 * cannot be null; an unset amount reads as zero.
	 */
	private double money_shifu;
	private double money_zhekou;
	private double money_yingshou;
	private double money_yushoukouchu;
	/**
	 * Null until set. setList keeps the caller's reference and getList returns that same list.
	 */
	private List<form_list_item_detail> list;
	/**
	 * A free-form String; no allowed values are checked here.
	 */
	private String status;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getCid() {
		return cid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public String getCreater_name() {
		return creater_name;
	}

	public void setCreater_name(String creater_name) {
		this.creater_name = creater_name;
	}

	public String getFormid() {
		return formid;
	}

	public void setFormid(String formid) {
		this.formid = formid;
	}

	public String getStorage() {
		return storage;
	}

	public void setStorage(String storage) {
		this.storage = storage;
	}

	public double getMoney_shifu() {
		return money_shifu;
	}

	public void setMoney_shifu(double money_shifu) {
		this.money_shifu = money_shifu;
	}

	public double getMoney_zhekou() {
		return money_zhekou;
	}

	public void setMoney_zhekou(double money_zhekou) {
		this.money_zhekou = money_zhekou;
	}

	public double getMoney_yingshou() {
		return money_yingshou;
	}

	public void setMoney_yingshou(double money_yingshou) {
		this.money_yingshou = money_yingshou;
	}

	public double getMoney_yushoukouchu() {
		return money_yushoukouchu;
	}

	public void setMoney_yushoukouchu(double money_yushoukouchu) {
		this.money_yushoukouchu = money_yushoukouchu;
	}

	public List<form_list_item_detail> getList() {
		return list;
	}

	public void setList(List<form_list_item_detail> list) {
		this.list = list;
	}

}
