/*
 * Represents one scanned goods line for sale or return. It has a main set of fields (type, batch
 * date, quantity, batch, codes, unit, rate, name, spec, price) and a parallel set suffixed _tui
 * for the return side. Equality and hashing use eleven of the main fields, so two lines match when
 * their goods identity, batch, unit, price and quantity agree; the barcode, remark, validity,
 * return data and transient split flag are ignored. clone gives a field-by-field copy for building
 * a new line from an existing one.
 */
package com.weldetra.www.master.bean;

import java.io.Serializable;

/**
 * PDA模块
 * 销售商品类型  new
 */
public class SaleGoods2PDA implements Serializable,Cloneable{


 	/**
 	 * Fixed so serialized lines stay readable after compatible edits; changing it breaks
 	 * deserialization of older streams.
 	 */
 	private static final long serialVersionUID = 2502934936167198289L;
	/**
	 * 标签类型
	 */
 	private String stype; // “N”表示新倡导;“R”表示新倡导退货;“O”表示终端陈列
 	
 	/**
   	 * 商品批次日期
   	 */
 	private String 	sdate;
 	
   	/**
   	 * 商品数量
   	 */
 	private Integer	amount;
   	
 	/**
 	 * 商品批次
 	 */
 	private String batch;
 	/** 
	 * 商品扫描内码。
	 */
    private String gpid;
	/** 
	 * 商品外码。
	 */
    private String gpuid;
    /**
     * 是否特殊活动
     */
    private int  iscl;
    
    // 单位
    private String unit_name;
    // 换算
    private Integer rat;
    // 商品名
    private String goods_name;
    // 规格
    private String spec;
    /**
     * tm, zhxs_id and mark are left out of equals and hashCode, so two lines that differ only in
     * these compare equal.
     */
    private String tm;
    private  Double price ;
    /**
     * 退货时 用来存储退货的扫描码
     */
    private String zhxs_id;
	private String mark; //备注

	public String getZhxs_id() {
		return zhxs_id;
	}
	public void setZhxs_id(String zhxs_id) {
		this.zhxs_id = zhxs_id;
	}

	public String getTm_tui() {
		return tm_tui;
	}
	public void setTm_tui(String tm_tui) {
		this.tm_tui = tm_tui;
	}
	public Integer getRat_tui() {
		return rat_tui;
	}
	public void setRat_tui(Integer rat_tui) {
		this.rat_tui = rat_tui;
	}
	public String getGpuid_tui() {
		return gpuid_tui;
	}
	public void setGpuid_tui(String gpuid_tui) {
		this.gpuid_tui = gpuid_tui;
	}
	public String getUnit_name_tui() {
		return unit_name_tui;
	}
	public void setUnit_name_tui(String unit_name_tui) {
		this.unit_name_tui = unit_name_tui;
	}
	public String getBatch_tui() {
		return batch_tui;
	}
	public void setBatch_tui(String batch_tui) {
		this.batch_tui = batch_tui;
	}
	public String getSdate_tui() {
		return sdate_tui;
	}
	public void setSdate_tui(String sdate_tui) {
		this.sdate_tui = sdate_tui;
	}
	public Integer getAmount_tui() {
		return amount_tui;
	}
	public void setAmount_tui(Integer amount_tui) {
		this.amount_tui = amount_tui;
	}
	public Double getPrice_tui() {
		return price_tui;
	}
	public void setPrice_tui(Double price_tui) {
		this.price_tui = price_tui;
	}
	// 退货用的 扫描码
	String 	tm_tui;
	// 换算
	private Integer rat_tui;
	// 外码
	String 	gpuid_tui;
	String 	unit_name_tui; //箱子。
	String 	batch_tui; // N20160310001 or S22160310001
	String 	sdate_tui; // 2017/10/10
	Integer	amount_tui; //1，2，3
	Double price_tui;
	/**
	 * valid is a boxed Integer, so it reads null until set, and it takes no part in equality.
	 */
	private Integer valid;
	public Integer getValid() {
		return valid;
	}
	public void setValid(Integer valid) {
		this.valid = valid;
	}
	/**
	 * Object.clone copies every field into a new instance, transient isFen included. The fields
	 * are Strings, boxed numbers or primitives, so changing the copy through its setters leaves
	 * the original unchanged. Implementing Cloneable keeps super.clone from throwing.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}


	/**
    	 * 退货类型。
    	 */
    	private String 	returnType;
		public String getReturnType() {
			return returnType;
		}
		public void setReturnType(String returnType) {
			this.returnType = returnType;
		}
		public String getSpec() {
			return spec;
		}
		public void setSpec(String spec) {
			this.spec = spec;
		}
		public String getTm() {
			return tm;
		}
		public void setTm(String tm) {
			this.tm = tm;
		}
		public Integer getRat() {
			return rat;
		}
		public void setRat(Integer rat) {
			this.rat = rat;
		}
		public String getUnit_name() {
			return unit_name;
		}
		public void setUnit_name(String unit_name) {
			this.unit_name = unit_name;
		}
		public String getGoods_name() {
			return goods_name;
		}
		public void setGoods_name(String goods_name) {
			this.goods_name = goods_name;
		}
		public int getIscl() {
			return iscl;
		}
		public void setIscl(int iscl) {
			this.iscl = iscl;
		}
		public String getGpid() {
			return gpid;
		}
		public void setGpid(String gpid) {
			this.gpid = gpid;
		}
		public String getGpuid() {
			return gpuid;
		}
		public void setGpuid(String gpuid) {
			this.gpuid = gpuid;
		}
		public String getBatch() {
			return batch;
		}
		public void setBatch(String batch) {
			this.batch = batch;
		}
		public Double getPrice() {
			return price;
		}
		public void setPrice(Double price) {
			this.price = price;
		}
		public Integer getAmount() {
			return amount;
		}
		public void setAmount(Integer amount) {
			this.amount = amount;
		}
		public String getSdate() {
			return sdate;
		}
		public void setSdate(String sdate) {
			this.sdate = sdate;
		}
		public String getStype() {
			return stype;
		}
		public void setStype(String stype) {
			this.stype = stype;
		}
		/**
		 * Folds in the same eleven fields that equals uses, multiplying the running value by 31
		 * before each add and using 0 for null. With amount 2 and batch null, the first steps give
		 * 31*1+2 = 33, then 31*33+0 = 1023. Since all these fields are mutable, changing one after
		 * the object is placed in a HashSet or used as a HashMap key leaves it filed under the old
		 * hash.
		 */
		@Override
		public int hashCode() {
			final int prime = 31;
			int result = 1;
			result = prime * result + ((amount == null) ? 0 : amount.hashCode());
			result = prime * result + ((batch == null) ? 0 : batch.hashCode());
			result = prime * result
					+ ((goods_name == null) ? 0 : goods_name.hashCode());
			result = prime * result + ((gpid == null) ? 0 : gpid.hashCode());
			result = prime * result + ((gpuid == null) ? 0 : gpuid.hashCode());
			result = prime * result + iscl;
			result = prime * result + ((price == null) ? 0 : price.hashCode());
			result = prime * result + ((rat == null) ? 0 : rat.hashCode());
			result = prime * result + ((sdate == null) ? 0 : sdate.hashCode());
			result = prime * result + ((stype == null) ? 0 : stype.hashCode());
			result = prime * result
					+ ((unit_name == null) ? 0 : unit_name.hashCode());
			return result;
		}
		/**
		 * Requires the exact same class, so a subclass instance never equals this one, then
		 * compares the eleven fields with null matching only null. price uses Double.equals, which
		 * compares bit patterns, so 0.0 and -0.0 differ while two NaN values match.
		 */
		@Override
		public boolean equals(Object obj) {
			if (this == obj)
				return true;
			if (obj == null)
				return false;
			if (getClass() != obj.getClass())
				return false;
			SaleGoods2PDA other = (SaleGoods2PDA) obj;
			if (amount == null) {
				if (other.amount != null)
					return false;
			} else if (!amount.equals(other.amount))
				return false;
			if (batch == null) {
				if (other.batch != null)
					return false;
			} else if (!batch.equals(other.batch))
				return false;
			if (goods_name == null) {
				if (other.goods_name != null)
					return false;
			} else if (!goods_name.equals(other.goods_name))
				return false;
			if (gpid == null) {
				if (other.gpid != null)
					return false;
			} else if (!gpid.equals(other.gpid))
				return false;
			if (gpuid == null) {
				if (other.gpuid != null)
					return false;
			} else if (!gpuid.equals(other.gpuid))
				return false;
			if (iscl != other.iscl)
				return false;
			if (price == null) {
				if (other.price != null)
					return false;
			} else if (!price.equals(other.price))
				return false;
			if (rat == null) {
				if (other.rat != null)
					return false;
			} else if (!rat.equals(other.rat))
				return false;
			if (sdate == null) {
				if (other.sdate != null)
					return false;
			} else if (!sdate.equals(other.sdate))
				return false;
			if (stype == null) {
				if (other.stype != null)
					return false;
			} else if (!stype.equals(other.stype))
				return false;
			if (unit_name == null) {
				if (other.unit_name != null)
					return false;
			} else if (!unit_name.equals(other.unit_name))
				return false;
			return true;
		}
		/**
		 * Being transient, isFen is skipped by Java serialization and reads false after
		 * deserialization; it is also outside equals and hashCode.
		 */
		private transient boolean isFen=false;
		public boolean isFen() {
			return isFen;
		}
		public void setFen(boolean isFen) {
			this.isFen = isFen;
		}
		public String getMark() {
			return mark;
		}
		public void setMark(String mark) {
			this.mark = mark;
		}
    
    
	
	
}
