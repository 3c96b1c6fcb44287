/*
 * Serializable goods record with a gpid, name, spec, code and a list of OrderGoodsUnits. The list
 * is null until set and is shared by reference with whoever sets or reads it.
 */
package com.weldetra.www.master.bean.zd;

import java.io.Serializable;
import java.util.List;

public class zd_goods_bean implements Serializable {

	private static final long serialVersionUID = -7426939521099501436L;
	private String gpid;
	private String goodname;
	private String spec;
	private String code;
	/**
	 * Unlike the list in yuhuo_list_bean this field has no initial empty list, so callers must
	 * handle null.
	 */
	private List<OrderGoodsUnits> units;

	public String getGpid() {
		return gpid;
	}

	public void setGpid(String gpid) {
		this.gpid = gpid;
	}

	public String getGoodname() {
		return goodname;
	}

	public void setGoodname(String goodname) {
		this.goodname = goodname;
	}

	public String getSpec() {
		return spec;
	}

	public void setSpec(String spec) {
		this.spec = spec;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public List<OrderGoodsUnits> getUnits() {
		return units;
	}

	public void setUnits(List<OrderGoodsUnits> units) {
		this.units = units;
	}

}
