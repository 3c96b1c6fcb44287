/*
 * Serializable holder for one photo entry of a new goods record: two URL strings, curl and aurl,
 * plus a photo name and id. It has plain accessors and no validation, and xinpin_bean keeps a list
 * of these.
 */
package com.weldetra.www.master.bean;

import java.io.Serializable;

public class xinpin_img_bean implements Serializable {
	private static final long serialVersionUID = -8147500452935759223L;
	private String curl;
	private String aurl;
	// 相片名称
	private String photo_cname;
	// 相片id
	private String photo_id;

	public String getPhoto_id() {
		return photo_id;
	}

	public void setPhoto_id(String photo_id) {
		this.photo_id = photo_id;
	}

	public String getPhoto_cname() {
		return photo_cname;
	}

	public void setPhoto_cname(String photo_cname) {
		this.photo_cname = photo_cname;
	}

	public String getCurl() {
		return curl;
	}

	public void setCurl(String curl) {
		this.curl = curl;
	}

	public String getAurl() {
		return aurl;
	}

	public void setAurl(String aurl) {
		this.aurl = aurl;
	}

}
