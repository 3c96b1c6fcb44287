/*
 * Serializable record of a cname, an agreenum count and a photo string.
 */
package com.weldetra.www.master.bean.ppq;

import java.io.Serializable;

public class ppq_rqph_bean implements Serializable {

	private static final long serialVersionUID = -5194261647831905439L;

	private String cname;
	/**
	 * A primitive int, so an unset count reads as 0 rather than null.
	 */
	private int agreenum;
	private String photo;

	public String getCname() {
		return cname;
	}

	public void setCname(String cname) {
		this.cname = cname;
	}

	public int getAgreenum() {
		return agreenum;
	}

	public void setAgreenum(int agreenum) {
		this.agreenum = agreenum;
	}

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}
}
