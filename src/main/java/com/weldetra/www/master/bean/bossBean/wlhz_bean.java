/*
 * Serializable row with one int (dates) and six double amounts, all defaulting to zero. Every
 * method only stores or returns one field, so no amount is derived from another here.
 */
package com.weldetra.www.master.bean.bossBean;

import java.io.Serializable;

public class wlhz_bean implements Serializable{

	private static final long serialVersionUID = -3185568014297192186L;
	/**
	 * These fields have no access modifier, so classes in this package can read and write them
	 * directly as well as through the accessors below.
	 */
	int dates;   //时间   几号
	double yingshou;  // 应收
	double shishou;  // 实收
	double zhichu;  //支出
	double zhekou;
	double qiankuan;
	double yushoukouchu;
	
	
	public double getYingshou() {
		return yingshou;
	}


	public void setYingshou(double yingshou) {
		this.yingshou = yingshou;
	}


	public double getShishou() {
		return shishou;
	}


	public void setShishou(double shishou) {
		this.shishou = shishou;
	}


	public double getZhichu() {
		return zhichu;
	}


	public void setZhichu(double zhichu) {
		this.zhichu = zhichu;
	}


	public double getZhekou() {
		return zhekou;
	}


	public void setZhekou(double zhekou) {
		this.zhekou = zhekou;
	}


	public double getQiankuan() {
		return qiankuan;
	}


	public void setQiankuan(double qiankuan) {
		this.qiankuan = qiankuan;
	}


	public double getYushoukouchu() {
		return yushoukouchu;
	}


	public void setYushoukouchu(double yushoukouchu) {
		this.yushoukouchu = yushoukouchu;
	}


	public int getDates() {
		return dates;
	}

	public void setDatas(int dates) {
		this.dates = dates;
	}


}
