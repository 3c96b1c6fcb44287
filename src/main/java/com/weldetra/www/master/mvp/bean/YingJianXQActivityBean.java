/*
 * Holds one record of quantity, money, remark, number, category and flag values, together with an
 * employee id and name, a creation time and a list of URL strings, each behind a getter and setter
 * in the JavaBean naming pattern. Only getCreatetime does any work: it turns the stored
 * creation-time text into a yyyy-MM-dd day string, so no getter ever returns the raw value. All
 * other accessors store or return their field unchanged. The money figures are ints, so they hold
 * whole numbers only.
 */
package com.weldetra.www.master.mvp.bean;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class YingJianXQActivityBean {

    /**
     * cid : 109834271076106240
     * employeeId : 108253423463272448
     * createtime : 1
     * quantity : 2
     * cash : 3
     * cashmoney : 24
     * costsubsidyway : 3
     * costmoney : 21
     * costsettle : 6565
     * smark : ;lm;l
     * warenumber : 4345
     * stype : 139704153676976128
     * stype_name : 硬件软件
     * deleteFlag : 0
     * backwish : 2
     * cashsend : 1
     */

    private String cid;
    private String employeeId;
    private String employeeName;
    /**
     * Kept as text and stored unchanged by setCreatetime; only getCreatetime interprets it, as a
     * count of milliseconds since the epoch.
     */
    private String createtime;
    private int quantity;//硬件数量
    private int cash;//硬件售价
    private int cashmoney;//广告费用
    private int costsubsidyway;//硬件成本
    private int costmoney;//硬件押金
    private int costsettle;//返厂折旧费
    private String smark;//硬件备注
    private String warenumber;//硬件编号
    private String stype;//商品分类表id
    private String stype_name;//商品分类表名
    private int deleteFlag;//逻辑删除标记
    private int backwish;//是否可退货 1 可退货 2 不可退货
    private int cashsend;//是否可赠品1 可赠品 2 不可赠品
    /**
     * The getter returns the same list object the setter received, so edits made through either
     * reference are seen by the bean; null until set.
     */
    private List<String> urlList;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public void setEmployeeName(String employeeName) {
        this.employeeName = employeeName;
    }

    public String getCreatetime() {
        // Null or empty text skips parsing and falls through to the final empty string.
        if (createtime != null && createtime.length() > 0) {
            try {
                // BigDecimal accepts decimals and exponent forms, and longValue drops any
                // fraction, so "1500.9" is read as 1500 milliseconds.
                BigDecimal bd = new BigDecimal(createtime);
                // A new formatter is built on every call and uses the JVM default time zone, so
                // one instant can print as different days in different zones.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

                return format.format(new Date(bd.longValue()));

            } catch (Exception e) {
                // Any failure, such as "abc" raising NumberFormatException, gives an empty string
                // instead of reaching the caller.
                return "";
            }
        }
        return "";
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public int getCash() {
        return cash;
    }

    public void setCash(int cash) {
        this.cash = cash;
    }

    public int getCashmoney() {
        return cashmoney;
    }

    public void setCashmoney(int cashmoney) {
        this.cashmoney = cashmoney;
    }

    public int getCostsubsidyway() {
        return costsubsidyway;
    }

    public void setCostsubsidyway(int costsubsidyway) {
        this.costsubsidyway = costsubsidyway;
    }

    public int getCostmoney() {
        return costmoney;
    }

    public void setCostmoney(int costmoney) {
        this.costmoney = costmoney;
    }

    public String getSmark() {
        return smark;
    }

    public void setSmark(String smark) {
        this.smark = smark;
    }

    public String getWarenumber() {
        return warenumber;
    }

    public void setWarenumber(String warenumber) {
        this.warenumber = warenumber;
    }

    public String getStype() {
        return stype;
    }

    public void setStype(String stype) {
        this.stype = stype;
    }

    public String getStype_name() {
        return stype_name;
    }

    public void setStype_name(String stype_name) {
        this.stype_name = stype_name;
    }

    public int getDeleteFlag() {
        return deleteFlag;
    }

    public void setDeleteFlag(int deleteFlag) {
        this.deleteFlag = deleteFlag;
    }

    public int getBackwish() {
        return backwish;
    }

    public void setBackwish(int backwish) {
        this.backwish = backwish;
    }

    public int getCashsend() {
        return cashsend;
    }

    public void setCashsend(int cashsend) {
        this.cashsend = cashsend;
    }

    public int getCostsettle() {
        return costsettle;
    }

    public void setCostsettle(int costsettle) {
        this.costsettle = costsettle;
    }

    public List<String> getUrlList() {
        return urlList;
    }

    public void setUrlList(List<String> urlList) {
        this.urlList = urlList;
    }
}
