/*
 * Extends Goods2PDA with an iscl flag and a batch string. Equality and hashing combine the
 * parent's result with iscl. batch takes part in neither, so two instances that differ only in
 * batch are equal and hash alike.
 */
package com.weldetra.www.master.bean;

public class sale_goods_bean extends Goods2PDA implements Cloneable{

	private static final long serialVersionUID = -8969068057031853887L;
	private int iscl;// 标志是否为车辆库存 0后台 1车辆
	private String batch;
	public String getBatch() {
		return batch;
	}
	public void setBatch(String batch) {
		this.batch = batch;
	}
	
	public int getIscl() {
		return iscl;
	}
	public void setIscl(int iscl) {
		this.iscl = iscl;
	}
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = super.hashCode();
		// The parent's hash is mixed with iscl. For example, a parent hash of h gives 31 * h + 1
		// for vehicle stock.
		result = prime * result + iscl;
		return result;
	}
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		// The parent's equals is consulted before the class check. The cast below relies on the
		// getClass comparison, so a subclass instance is never equal to this one.
		if (!super.equals(obj))
			return false;
		if (getClass() != obj.getClass())
			return false;
		sale_goods_bean other = (sale_goods_bean) obj;
		if (iscl != other.iscl)
			return false;
		return true;
	}
	
	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
	
}
