/*
 * Describes one workflow item for review, holding its flow name, sender, record id, submit time, a
 * type flag and a reference id, each stored and returned unchanged through plain accessors.
 */
package com.weldetra.www.master.bean;

import java.io.Serializable;

/**
 * PDA模块
 * 我审核的工作流
 */
public class MyCheckFlow2PDA implements Serializable{

 	private static final long serialVersionUID = 8282153033802115739L;

 	/**
 	 * 流程名
 	 */
 	private String flowName;
 	/**
 	 * 发起人
 	 */
 	private String sendName;
 	/**
 	 * 表id
 	 */
 	private String cid;
 	/**
 	 * 提交时间
 	 */
 	private long submitime;
 	/**
 	 * 销售为必 0或1
 	 * 1为拜访周计划 0为月拜访计划
 	 */
 	private int stype;
 	private String ref_id;

	public String getRef_id() {
		return ref_id;
	}

	public void setRef_id(String ref_id) {
		this.ref_id = ref_id;
	}

	/**
	 * An unset stype reads 0, which the field's own comment maps to the monthly plan, so a caller
	 * building a weekly item must set 1 explicitly.
	 */
	public int getStype() {
		return stype;
	}

	public void setStype(int stype) {
		this.stype = stype;
	}

	public String getCid() {
		return cid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public String getSendName() {
		return sendName;
	}

	public void setSendName(String sendName) {
		this.sendName = sendName;
	}

	public String getFlowName() {
		return flowName;
	}

	public void setFlowName(String flowName) {
		this.flowName = flowName;
	}

	public long getSubmitime() {
		return submitime;
	}

	public void setSubmitime(long submitime) {
		this.submitime = submitime;
	}

}
