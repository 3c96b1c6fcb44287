/*
 * Serializable holder pairing a double sales total with a list of ph_bean_item entries. Both are
 * only stored and returned, and the list stays null until setRankings is called.
 */
package com.weldetra.www.master.bean.bossBean;

import java.io.Serializable;
import java.util.List;

public class ph_bean implements Serializable{

	private static final long serialVersionUID = 7739296205483268672L;
	
	private double saleTotal;
	private List<ph_bean_item> rankings;
	public double getSaleTotal() {
		return saleTotal;
	}
	public void setSaleTotal(double saleTotal) {
		this.saleTotal = saleTotal;
	}
	public List<ph_bean_item> getRankings() {
		return rankings;
	}
	public void setRankings(List<ph_bean_item> rankings) {
		this.rankings = rankings;
	}
	
	
}
