/*
 * Serializable record of competing goods seen for a customer: brand, activity, display state,
 * category, address and an activity period. Activity start and end are stored as raw strings of
 * epoch milliseconds and are only turned into yyyy-MM-dd dates when read through their getters.
 */
package com.weldetra.www.master.bean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class GoodsCompeting implements Serializable {
	private static final long serialVersionUID = 3349588631038085500L;

	private String cid;//客户JSID
	private String cname;//客户 名字
	private String brand;//竞争商品
	private String actname;//开展活动
	private String product;
	private String freshState;//是不是新活动Y N
	private String expenseState;//是否消耗活动
	/**
	 * Plain int with no range check; displayState_str holds its free-text note separately.
	 */
	private int displayState;//陈列
	private String displayState_str;//陈列 备注
	private String customer_id;//活动拜访可能是客户ID
	/**
	 * These two fields are public, so direct field reads return the raw millisecond string while
	 * the getters return a formatted date; serialization also writes the raw string.
	 */
	public String acttime_start;//活动开展时间
	public String acttime_end;//活动终止时间
	private String cusname;// 客户名字
	private int stype;// 所属类别 1:零售拜访 2:团购拜访 3:作市调查
	private String address;//客户地址
	private String scontent;//客户信息 备注content

	public String getFreshState() {
		return freshState;
	}

	public void setFreshState(String freshState) {
		this.freshState = freshState;
	}

	public String getExpenseState() {
		return expenseState;
	}

	public void setExpenseState(String expenseState) {
		this.expenseState = expenseState;
	}

	public String getCustomer_id() {
		return customer_id;
	}

	public void setCustomer_id(String customer_id) {
		this.customer_id = customer_id;
	}

	public int getStype() {
		return stype;
	}

	public void setStype(int stype) {
		this.stype = stype;
	}

	public String getProduct() {
		return product;
	}

	public void setProduct(String product) {
		this.product = product;
	}

	public String getDisplayState_str() {
		return displayState_str;
	}

	public void setDisplayState_str(String displayState_str) {
		this.displayState_str = displayState_str;
	}

	public String getCid() {
		return cid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public String getCname() {
		return cname;
	}

	public void setCname(String cname) {
		this.cname = cname;
	}

	public String getBrand() {
		return brand;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public String getActname() {
		return actname;
	}

	public void setActname(String actname) {
		this.actname = actname;
	}

	public int getDisplayState() {
		return displayState;
	}

	public void setDisplayState(int displayState) {
		this.displayState = displayState;
	}

	/**
	 * Parses the text as a BigDecimal, truncates it to a long count of milliseconds since the
	 * epoch, then formats it in the JVM default time zone. Null, empty or non-numeric text such as
	 * "abc" yields an empty string. For example, "86400000" becomes 1970-01-02 when the default
	 * zone is UTC.
	 */
	public String getActtime_start() {
		try {
			if (acttime_start != null && acttime_start.length() > 0) {
				BigDecimal temp_begintime = new BigDecimal(acttime_start);
				// A new formatter is built on each call because SimpleDateFormat is not
				// thread-safe and the bean keeps no shared instance.
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
				return sdf.format(new Date(temp_begintime.longValue()));
			}
			return "";
		} catch (Exception e1) {
			return "";
		}
	}

	public void setActtime_start(String acttime_start) {
		this.acttime_start = acttime_start;
	}

	/**
	 * Does the same conversion as getActtime_start; an empty-string result comes from either the
	 * catch block or the final return.
	 */
	public String getActtime_end() {
		try {
			if (acttime_end != null && acttime_end.length() > 0) {
				BigDecimal temp_begintime = new BigDecimal(acttime_end);
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
				return sdf.format(new Date(temp_begintime.longValue()));
			}
		} catch (Exception e1) {
			return "";
		}
		return "";
	}

	public void setActtime_end(String acttime_end) {
		this.acttime_end = acttime_end;
	}

	public String getCusname() {
		return cusname;
	}

	public void setCusname(String cusname) {
		this.cusname = cusname;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getScontent() {
		return scontent;
	}

	public void setScontent(String scontent) {
		this.scontent = scontent;
	}
}
