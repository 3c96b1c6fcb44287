/*
 * Holds an enterprise_id, nine double amounts and three nested JYFXBean references, all through
 * plain accessors with no arithmetic between them; unset amounts read 0.0 and unset references
 * read null.
 */
package com.weldetra.www.master.bean.bossBean;

import java.io.Serializable;

public class JYFXBean implements Serializable{
	private String enterprise_id;
	private double xs;//销售金额
	private double cb;//成本
	private double th;//退货
	private double zp;//赠品金额
	private double yh;//优惠
	private double fy;//费用
	/**
	 * ml is stored as given and is never computed from xs, cb or the other amounts, so whoever
	 * fills the bean must keep it consistent with them.
	 */
	private double ml;//毛利
	private double qk;//欠款
	private double sk;//收款
	/**
	 * The three nested references share this bean's type and default to null; each is independent
	 * of this bean's own amounts and can carry its own nested beans in turn.
	 */
	private JYFXBean jyfx1;
	private JYFXBean jyfx2;
	private JYFXBean jyfx3;
	public JYFXBean getJyfx1() {
		return jyfx1;
	}
	public void setJyfx1(JYFXBean jyfx1) {
		this.jyfx1 = jyfx1;
	}
	public JYFXBean getJyfx2() {
		return jyfx2;
	}
	public void setJyfx2(JYFXBean jyfx2) {
		this.jyfx2 = jyfx2;
	}
	public JYFXBean getJyfx3() {
		return jyfx3;
	}
	public void setJyfx3(JYFXBean jyfx3) {
		this.jyfx3 = jyfx3;
	}
	public String getEnterprise_id() {
		return enterprise_id;
	}
	public void setEnterprise_id(String enterprise_id) {
		this.enterprise_id = enterprise_id;
	}
	public double getXs() {
		return xs;
	}
	public void setXs(double xs) {
		this.xs = xs;
	}
	public double getCb() {
		return cb;
	}
	public void setCb(double cb) {
		this.cb = cb;
	}
	public double getTh() {
		return th;
	}
	public void setTh(double th) {
		this.th = th;
	}
	public double getZp() {
		return zp;
	}
	public void setZp(double zp) {
		this.zp = zp;
	}
	public double getYh() {
		return yh;
	}
	public void setYh(double yh) {
		this.yh = yh;
	}
	public double getFy() {
		return fy;
	}
	public void setFy(double fy) {
		this.fy = fy;
	}
	public double getMl() {
		return ml;
	}
	public void setMl(double ml) {
		this.ml = ml;
	}
	public double getQk() {
		return qk;
	}
	public void setQk(double qk) {
		this.qk = qk;
	}
	public double getSk() {
		return sk;
	}
	public void setSk(double sk) {
		this.sk = sk;
	}

	
}
