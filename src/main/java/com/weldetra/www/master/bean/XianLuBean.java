/*
 * Holds one route as a serializable object: its id, creation time and sort order kept as strings,
 * its name and line text, a count, a used flag, and a map from string keys to lists of
 * LineCustomerInfosBean. Every member is a plain accessor pair, and the map is stored by
 * reference.
 */
package com.weldetra.www.master.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

@SuppressWarnings("serial")
public class XianLuBean implements Serializable{
	private static final long serialVersionUID = -8434497912643161749L;

	// 线路主键
	private String cid;

	// 线路创建时间
	private String createdtime;

	// 线路名称
	private String linename;

	// 线路
	private String line;

	// 线路排序
	private String linename_order;

	/**
	 * An int that reads 0 until setNum is called.
	 */
	private int num;

	// 是否已使用
	private boolean isuse;

	/**
	 * Null until set. The setter keeps the caller's map, so that map and its lists are shared, not
	 * copied.
	 */
	private Map<String, List<LineCustomerInfosBean>> attribute;

	public String getCid() {
		return cid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public String getCreatedtime() {
		return createdtime;
	}

	public void setCreatedtime(String createdtime) {
		this.createdtime = createdtime;
	}

	public String getLinename() {
		return linename;
	}

	public void setLinename(String linename) {
		this.linename = linename;
	}

	public String getLine() {
		return line;
	}

	public void setLine(String line) {
		this.line = line;
	}

	/**
	 * The order is kept as a String. Compared as strings, "10" sorts before "9".
	 */
	public String getLinename_order() {
		return linename_order;
	}

	public void setLinename_order(String linename_order) {
		this.linename_order = linename_order;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	/**
	 * A primitive boolean, so a new route reads as unused (false).
	 */
	public boolean isIsuse() {
		return isuse;
	}

	public void setIsuse(boolean isuse) {
		this.isuse = isuse;
	}

	public Map<String, List<LineCustomerInfosBean>> getAttribute() {
		return attribute;
	}

	public void setAttribute(
			Map<String, List<LineCustomerInfosBean>> attribute) {
		this.attribute = attribute;
	}
}
