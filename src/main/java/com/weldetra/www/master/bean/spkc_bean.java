/*
 * Serializable stock summary node: a storage id and name, a money total, a proportion string, and
 * a storages list of the same type. A bean can therefore hold child beans for a nested listing. No
 * total or proportion is computed here, and callers fill each field.
 */
package com.weldetra.www.master.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 商品库存bean
 */
public class spkc_bean implements Serializable{

	private static final long serialVersionUID = 8253626068091389633L;
	//hdsp方式 sid 车辆Id车辆方式kcid
	 String storage_id;
	 //hdsp方式商品货点名称为空简单方式仓库名称
	 String storage_name;
	 //仓库合计金额
	 double moneyTotal;
	 /**
	  * proportion is kept as preformatted text, so sorting or summing it needs parsing by the
	  * caller.
	  */
	 String proportion;//占比
	 //简单盘点仓库商品集合 
	 List<spkc_bean> storages;
	 
	public String getStorage_id() {
		return storage_id;
	}
	public void setStorage_id(String storage_id) {
		this.storage_id = storage_id;
	}
	public String getStorage_name() {
		return storage_name;
	}
	public void setStorage_name(String storage_name) {
		this.storage_name = storage_name;
	}
	public double getMoneyTotal() {
		return moneyTotal;
	}
	public void setMoneyTotal(double moneyTotal) {
		this.moneyTotal = moneyTotal;
	}
	public List<spkc_bean> getStorages() {
		return storages;
	}
	public void setStorages(List<spkc_bean> storages) {
		this.storages = storages;
	}
	public String getProportion() {
		return proportion;
	}
	public void setProportion(String proportion) {
		this.proportion = proportion;
	}
	 
}
