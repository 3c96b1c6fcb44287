/*
 * Serializable record of one new goods entry: ids, names, descriptive strings, price and barcode,
 * plus a list of xinpin_img_bean photo entries. Every scalar field, price included, is a String,
 * so parsing and validation fall to callers. The photo list is the only field with a default
 * value, and the other fields start null.
 */
package com.weldetra.www.master.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class xinpin_bean implements Serializable {

	private static final long serialVersionUID = -1111181828620962457L;
	private String cid;
	private String cname;
	private String sid;
	private String brand_name;
	private String type_name;
	private String series_name;
	private String enterprise_name;
	private String spec;
	private String unit_id;
	private String valid;
	private String hdyh;
	private String jhl;
	private String scxkz;
	private String cpbzh;
	private String nhj;
	/**
	 * Because price is text, a value such as "12.50" must be parsed before any arithmetic, and a
	 * malformed string is stored without complaint.
	 */
	private String price;
	private String barcode;
	//相片集合
	private List<xinpin_img_bean> newGoodsImg=new ArrayList<xinpin_img_bean>();
	
	public String getEnterprise_name() {
		return enterprise_name;
	}

	public void setEnterprise_name(String enterprise_name) {
		this.enterprise_name = enterprise_name;
	}

	/**
	 * Returns the stored list itself, not a copy. Adding or removing photos through the returned
	 * list changes this bean.
	 */
	public List<xinpin_img_bean> getNewGoodsImg() {
		return newGoodsImg;
	}

	/**
	 * Stores the given reference as is, so later changes by the caller show through here. A null
	 * argument undoes the empty-list default, and later getNewGoodsImg calls then return null.
	 */
	public void setNewGoodsImg(List<xinpin_img_bean> newGoodsImg) {
		this.newGoodsImg = newGoodsImg;
	}

	public String getCid() {
		return cid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public String getCname() {
		return cname;
	}

	public void setCname(String cname) {
		this.cname = cname;
	}

	public String getBrand_name() {
		return brand_name;
	}

	public void setBrand_name(String brand_name) {
		this.brand_name = brand_name;
	}

	public String getType_name() {
		return type_name;
	}

	public void setType_name(String type_name) {
		this.type_name = type_name;
	}

	public String getSeries_name() {
		return series_name;
	}

	public void setSeries_name(String series_name) {
		this.series_name = series_name;
	}

	public String getSpec() {
		return spec;
	}

	public void setSpec(String spec) {
		this.spec = spec;
	}

	public String getCpbzh() {
		return cpbzh;
	}

	public void setCpbzh(String cpbzh) {
		this.cpbzh = cpbzh;
	}

	public String getHdyh() {
		return hdyh;
	}

	public void setHdyh(String hdyh) {
		this.hdyh = hdyh;
	}

	public String getJhl() {
		return jhl;
	}

	public void setJhl(String jhl) {
		this.jhl = jhl;
	}

	public String getNhj() {
		return nhj;
	}

	public void setNhj(String nhj) {
		this.nhj = nhj;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getScxkz() {
		return scxkz;
	}

	public void setScxkz(String scxkz) {
		this.scxkz = scxkz;
	}

	public String getUnit_id() {
		return unit_id;
	}

	public void setUnit_id(String unit_id) {
		this.unit_id = unit_id;
	}

	public String getValid() {
		return valid;
	}

	public void setValid(String valid) {
		this.valid = valid;
	}

	public String getSid() {
		return sid;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	/**
	 * barcode is stored as given, with no format or length check.
	 */
	public String getBarcode() {
		return barcode;
	}

	public void setBarcode(String barcode) {
		this.barcode = barcode;
	}
	
}
