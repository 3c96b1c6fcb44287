/*
 * Holds nine double amounts with plain accessors. The fields have package-private rather than
 * private access, so classes in the same package can read and write them directly without going
 * through the setters.
 */
package com.weldetra.www.master.bean.bossBean;

import java.io.Serializable;

public class lrmx implements Serializable {
	/**
	 * Changing this value makes previously serialized lrmx instances fail to deserialize.
	 */
	private static final long serialVersionUID = -8940177967385370512L;
	double cb;// 成本
	/**
	 * thcb, thje and thzk are stored apart from cb, xse and zk, and no accessor nets one against
	 * the other.
	 */
	double thcb;// 退货成本
	double zk;// 折扣
	double skzk;// 收款折扣
	double zp;// 赠品
	double fy;// 费用
	double xse;// 销售额
	double thje;// 退货金额
	double thzk;// 退货折扣

	public double getXse() {
		return xse;
	}

	public void setXse(double xse) {
		this.xse = xse;
	}

	public double getCb() {
		return cb;
	}

	public void setCb(double cb) {
		this.cb = cb;
	}

	public double getZk() {
		return zk;
	}

	public void setZk(double zk) {
		this.zk = zk;
	}

	public double getZp() {
		return zp;
	}

	public void setZp(double zp) {
		this.zp = zp;
	}

	public double getThje() {
		return thje;
	}

	public void setThje(double thje) {
		this.thje = thje;
	}

	public double getThzk() {
		return thzk;
	}

	public void setThzk(double thzk) {
		this.thzk = thzk;
	}

	public double getThcb() {
		return thcb;
	}

	public void setThcb(double thcb) {
		this.thcb = thcb;
	}

	public double getFy() {
		return fy;
	}

	public void setFy(double fy) {
		this.fy = fy;
	}

	public double getSkzk() {
		return skzk;
	}

	public void setSkzk(double skzk) {
		this.skzk = skzk;
	}

}
