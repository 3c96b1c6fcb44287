/*
 * Serializable message record with recipient and sender names and ids, the text, a read marker, a
 * type code and a times value. The fields have package access, so classes in this package can read
 * and write them directly without the accessors.
 */
package com.weldetra.www.master.bean.messageBean;

import java.io.Serializable;

public class Myessage implements Serializable{

	private static final long serialVersionUID = -8994198227694801397L;
	String send_To_name;
	String send_To_names_id;
	String send_From_name;
	String send_from_names_id;

	String msg_con;
	/**
	 * hasread and type are unchecked ints that start at 0 on a new instance. Any int the caller
	 * passes is stored as is.
	 */
	int hasread;
	int type;
	/**
	 * times is a long that defaults to 0 until setTimes is called.
	 */
	long times;
	public long getTimes() {
		return times;
	}
	public void setTimes(long times) {
		this.times = times;
	}
	public String getSend_To_name() {
		return send_To_name;
	}
	public void setSend_To_name(String send_To_name) {
		this.send_To_name = send_To_name;
	}
	public String getSend_To_names_id() {
		return send_To_names_id;
	}
	public void setSend_To_names_id(String send_To_names_id) {
		this.send_To_names_id = send_To_names_id;
	}
	public String getSend_From_name() {
		return send_From_name;
	}
	public void setSend_From_name(String send_From_name) {
		this.send_From_name = send_From_name;
	}
	public String getSend_from_names_id() {
		return send_from_names_id;
	}
	public void setSend_from_names_id(String send_from_names_id) {
		this.send_from_names_id = send_from_names_id;
	}
	public String getMsg_con() {
		return msg_con;
	}
	public void setMsg_con(String msg_con) {
		this.msg_con = msg_con;
	}
	public int getHasread() {
		return hasread;
	}
	public void setHasread(int hasread) {
		this.hasread = hasread;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}

}
