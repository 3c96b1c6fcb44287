/*
 * Serializable holder for a list of checks_tui_goods lines, a name, a storage id, a brand id and a
 * list of ZuhexiaoshouBean entries, set and read through plain accessors.
 */
package com.weldetra.www.master.bean.dj_ls;

import com.weldetra.www.master.bean.checks_tui_goods;
import com.weldetra.www.master.mvp.bean.ZuhexiaoshouBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class tuihuo_ls_bean implements Serializable{

	private static final long serialVersionUID = -7640041510160211166L;
	
	
	/**
	 * Created empty, so getLists returns a usable list unless setLists is later given null.
	 */
	List<checks_tui_goods> lists = new ArrayList<checks_tui_goods>();
	String Cname;
	String Storage_id;
	String brand_id;
	/**
	 * Unlike lists, this one starts as null until setList_zuhe is called.
	 */
	List<ZuhexiaoshouBean> list_zuhe;
	
	public String getBrand_id() {
		return brand_id;
	}
	public void setBrand_id(String brand_id) {
		this.brand_id = brand_id;
	}
	public List<ZuhexiaoshouBean> getList_zuhe() {
		return list_zuhe;
	}
	public void setList_zuhe(List<ZuhexiaoshouBean> list_zuhe) {
		this.list_zuhe = list_zuhe;
	}
	public String getStorage_id() {
		return Storage_id;
	}
	public void setStorage_id(String storage_id) {
		// The field name is capitalised and differs from the parameter, so the bare assignment
		// needs no this prefix.
		Storage_id = storage_id;
	}
	public String getCname() {
		return Cname;
	}
	public void setCname(String cname) {
		Cname = cname;
	}
	public List<checks_tui_goods> getLists() {
		return lists;
	}
	public void setLists(List<checks_tui_goods> lists) {
		this.lists = lists;
	}
	
	
	
	
}
