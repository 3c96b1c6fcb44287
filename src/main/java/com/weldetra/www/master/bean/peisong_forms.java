/*
 * Mutable, serializable record of one form: money, contact, location, counts and two int codes,
 * itype and status, which getitype and getstatus turn into display labels. Equality and hashing
 * look only at cid. Two instances with the same cid, or both with a null cid, are equal whatever
 * their other fields hold, so a hash set keeps just one of them.
 */
package com.weldetra.www.master.bean;

import java.io.Serializable;

public class peisong_forms implements Serializable{

	private static final long serialVersionUID = 7399283225700292393L;
	private Double money;
	private String phone;
	private String address;
	private String customer_name;
	private String formid;
	private String cid;
	/**
	 * itype is public as well as reachable through accessors, so other code can change it without
	 * going through the setter.
	 */
	public int itype;
	private int status;
	private int isource;
   /**
    * longitude and latitude are held as strings, and nothing here parses them or checks their
    * range.
    */
   private String longitude;
   private String latitude;
   /**
    * totalnum is an Integer, so it reads as null until set, unlike the int fields, which read as
    * 0.
    */
   private Integer totalnum;
   private boolean state;
	public boolean isState() {
	return state;
}
public void setState(boolean state) {
	this.state = state;
}
	public Integer getTotalnum() {
	return totalnum;
}
public void setTotalnum(Integer totalnum) {
	this.totalnum = totalnum;
}
	public Double getMoney() {
		return money;
	}
	public void setMoney(Double money) {
		this.money = money;
	}
	public String getPhone() {
	return phone;
}
public void setPhone(String phone) {
	this.phone = phone;
}
public String getAddress() {
	return address;
}
public void setAddress(String address) {
	this.address = address;
}
public int getItype() {
		return itype;
	}
	public void setItype(int itype) {
		this.itype = itype;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	/**
	 * Maps itype 0 to 3 to a label: 0 order, 1 sales form, 2 expense form, 3 return order. Any
	 * other value returns the empty string. It differs from getItype only by letter case, and
	 * getItype returns the raw int.
	 */
	public String getitype(){
		String requstStatus="";
		switch (itype) {
		case 0:
			requstStatus="订单";
			break;
		case 1:
			requstStatus="销售单";
			break;
		case 2:
			requstStatus="费用单";
			break;
		case 3:
			requstStatus="退货订单";
			break;
		}
		return requstStatus;
	}
	/**
	 * Only status codes 2, 3 and 4 have labels: waiting for loading, in delivery, delivered. A
	 * code such as 0, 1 or 5 gives an empty string.
	 */
	public String getstatus(){
		String requstStatus="";
		switch (status) {
		case 2:
			requstStatus="等待装车";
			break;
		case 3:
			requstStatus="配送中";
			break;
		case 4:
			requstStatus="已配送";
			break;

		}
		return requstStatus;
	}
	public int getIsource() {
		return isource;
	}
	public void setIsource(int isource) {
		this.isource = isource;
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
	public String getCustomer_name() {
		return customer_name;
	}
	public void setCustomer_name(String customer_name) {
		this.customer_name = customer_name;
	}
	public String getLongitude() {
		return longitude;
	}
	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
	public String getLatitude() {
		return latitude;
	}
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}
	
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// The hash depends only on cid, matching equals. A null cid gives 31 * 1 + 0 = 31.
		result = prime * result + ((cid == null) ? 0 : cid.hashCode());
		return result;
	}
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		// The cast cannot fail, because the getClass check above rejects subclasses and other
		// types.
		peisong_forms other = (peisong_forms) obj;
		if (cid == null) {
			if (other.cid != null)
				return false;
		} else if (!cid.equals(other.cid))
			return false;
		return true;
	}
	
}
