/*
 * Holds one stock-count entry: a goods id, a counted amount, a batch and the iscl flag string.
 * equals and hashCode compare only batch, gpid and iscl, and leave amount out. So two entries that
 * differ only in amount count as the same key: a HashSet keeps the first one, and a HashMap put
 * replaces the value stored under the earlier entry.
 */
package com.weldetra.www.master.bean.kuguan;

public class pandian_tj_bean_edit {
	private String gpid;// 商品gpid
	private int amount;// 盘点数量
	private String batch;// 批次号
	private String iscl;//0过期，1有效

	public String getGpid() {
		return gpid;
	}

	public void setGpid(String gpid) {
		this.gpid = gpid;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public String getBatch() {
		return batch;
	}

	public void setBatch(String batch) {
		this.batch = batch;
	}

	public String getIscl() {
		return iscl;
	}

	public void setIscl(String iscl) {
		this.iscl = iscl;
	}

	@Override
	public int hashCode() {
		// Starts from 1 and, for each of batch, gpid and iscl in turn, multiplies by 31 and adds
		// that field's hash (0 for null). amount is skipped to match equals.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((batch == null) ? 0 : batch.hashCode());
		result = prime * result + ((gpid == null) ? 0 : gpid.hashCode());
		result = prime * result + ((iscl == null) ? 0 : iscl.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// getClass rather than instanceof, so a subclass instance never equals a plain instance,
		// even with identical fields.
		if (getClass() != obj.getClass())
			return false;
		pandian_tj_bean_edit other = (pandian_tj_bean_edit) obj;
		if (batch == null) {
			if (other.batch != null)
				return false;
		} else if (!batch.equals(other.batch))
			return false;
		if (gpid == null) {
			if (other.gpid != null)
				return false;
		} else if (!gpid.equals(other.gpid))
			return false;
		if (iscl == null) {
			if (other.iscl != null)
				return false;
		} else if (!iscl.equals(other.iscl))
			return false;
		return true;
	}

}
