/*
 * Serializable holder for a list of checksgoods lines, a name, a storage id, an int sign, a list
 * of ZuhexiaoshouBean entries and a brand id, all set and read through plain accessors.
 */
package com.weldetra.www.master.bean.dj_ls;

import com.weldetra.www.master.bean.checksgoods;
import com.weldetra.www.master.mvp.bean.ZuhexiaoshouBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class xiaoshouding_ls_bean implements Serializable{

	private static final long serialVersionUID = -6576946286600770665L;
	
	
	/**
	 * Created empty, so getList is non-null unless setList is given null.
	 */
	List<checksgoods> list = new ArrayList<checksgoods>();  //商品需填写 isTicheng  1是有 0 是没 
	String Cname;  //客户名字
	String Storage_id;  //仓库编号
	/**
	 * Primitive int that reads 0 when never set.
	 */
	private int sign;  //标志符  :0是正常    1是有权限
	/**
	 * Unlike list, starts as null until setList_zuhe is called.
	 */
	List<ZuhexiaoshouBean> list_zuhe;
	String brand_id;  //商品所属品级/品牌ID
	public int getSign() {
		return sign;
	}
	public void setSign(int sign) {
		this.sign = sign;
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
	/**
	 * The field name is capitalised and differs from the parameter, so the bare assignment reaches
	 * the field without this.
	 */
	public void setStorage_id(String storage_id) {
		Storage_id = storage_id;
	}
	public String getCname() {
		return Cname;
	}
	public void setCname(String cname) {
		Cname = cname;
	}
	public List<checksgoods> getList() {
		return list;
	}
	public void setList(List<checksgoods> list) {
		this.list = list;
	}
	public String getBrand_id() {
		return brand_id;
	}
	public void setBrand_id(String brand_id) {
		this.brand_id = brand_id;
	}
	
	
	
	
}
