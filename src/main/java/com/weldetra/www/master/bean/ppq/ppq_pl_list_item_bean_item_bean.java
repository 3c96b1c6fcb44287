/*
 * Serializable record of one item: text content, a type code, a creation time, three counters, a
 * boolean sfdz and two name strings. It is a pure data holder. Setters store values as given, and
 * nothing is derived or validated.
 */
package com.weldetra.www.master.bean.ppq;

import java.io.Serializable;

public class ppq_pl_list_item_bean_item_bean implements Serializable {

	private static final long serialVersionUID = 2821675581868961348L;
	private String cid;
	private String content;
	private int type;
	private long createtime;

	/**
	 * agree, plnum and zfnum are ints that default to 0. They change only through their setters;
	 * nothing here increments them or rejects negative values.
	 */
	private int agree;
	private int plnum;
	private int zfnum;
	/**
	 * A primitive boolean defaults to false. Its getter uses the isX form, so JavaBeans-based
	 * mappers expose it as property sfdz.
	 */
	private boolean sfdz;

	private String bhfname;
	private String hfrname;

	public String getCid() {
		return cid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public long getCreatetime() {
		return createtime;
	}

	public void setCreatetime(long createtime) {
		this.createtime = createtime;
	}

	public int getAgree() {
		return agree;
	}

	public void setAgree(int agree) {
		this.agree = agree;
	}

	public int getPlnum() {
		return plnum;
	}

	public void setPlnum(int plnum) {
		this.plnum = plnum;
	}

	public int getZfnum() {
		return zfnum;
	}

	public void setZfnum(int zfnum) {
		this.zfnum = zfnum;
	}

	public boolean isSfdz() {
		return sfdz;
	}

	public void setSfdz(boolean sfdz) {
		this.sfdz = sfdz;
	}

	public String getBhfname() {
		return bhfname;
	}

	public void setBhfname(String bhfname) {
		this.bhfname = bhfname;
	}

	public String getHfrname() {
		return hfrname;
	}

	public void setHfrname(String hfrname) {
		this.hfrname = hfrname;
	}
}
