/*
 * Single class that carries both the paging request for a statistics listing and the per-goods
 * figures returned for it. page, rows, isCount and paramMap describe the request. The name, count
 * and money fields hold one result row, with paired count and amount values per category and two
 * form ids. All counts are int and all amounts double, so unset fields read as 0 rather than null,
 * and a zero result cannot be told apart from a missing one.
 */
package com.weldetra.www.master.mvp.bean;

public class Carshangpintongji {

    /**
     * No range is enforced: setPage and setRows accept zero or negative values, and nothing here
     * turns them into an offset.
     */
    private int page;
    private int rows;
    /**
     * An int flag rather than a boolean; this class gives no meaning to particular values and only
     * stores what is set.
     */
    private int isCount;
    /**
     * Null until setParamMap is called; the nested type holds no fields, so even a set instance
     * carries no filter values of its own.
     */
    private ParamMapBean paramMap;
    private String good_name;
    private int xs_nums;
    private double xs_money;
    private int th_nums;
    private double th_money;
    private int zp_nums;
    private int sx_nums;
    private double sx_money;
    /**
     * The y-prefixed and yp-prefixed counters mirror the xs and th pairs above field for field,
     * each with its own int count and double amount, and are set independently; nothing here keeps
     * any of them consistent with another.
     */
    private int yxs_nums;
    private int ypxs_nums;
    private double yxs_money;
    private double ypxs_money;
    private int yth_nums;
    private int ypth_nums;
    private double yth_money;
    private double ypth_money;
    private String cid;
    private String cid1;
    private String formid;
    private String formid_guanlian;
    /**
     * nums with ysnums and money with ysmoney form two more count and amount pairs; as doubles,
     * sums of amounts carry binary rounding, so 0.1 + 0.2 yields 0.30000000000000004.
     */
    private int nums;
    private int ysnums;
    private double money;
    private double ysmoney;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getRows() {
        return rows;
    }

    public void setRows(int rows) {
        this.rows = rows;
    }

    public int getIsCount() {
        return isCount;
    }

    public void setIsCount(int isCount) {
        this.isCount = isCount;
    }

    public ParamMapBean getParamMap() {
        return paramMap;
    }

    public void setParamMap(ParamMapBean paramMap) {
        this.paramMap = paramMap;
    }

    public String getGood_name() {
        return good_name;
    }

    public void setGood_name(String good_name) {
        this.good_name = good_name;
    }

    public int getXs_nums() {
        return xs_nums;
    }

    public void setXs_nums(int xs_nums) {
        this.xs_nums = xs_nums;
    }

    public double getXs_money() {
        return xs_money;
    }

    public void setXs_money(double xs_money) {
        this.xs_money = xs_money;
    }

    public int getTh_nums() {
        return th_nums;
    }

    public void setTh_nums(int th_nums) {
        this.th_nums = th_nums;
    }

    public double getTh_money() {
        return th_money;
    }

    public void setTh_money(double th_money) {
        this.th_money = th_money;
    }

    public int getZp_nums() {
        return zp_nums;
    }

    public void setZp_nums(int zp_nums) {
        this.zp_nums = zp_nums;
    }

    public int getSx_nums() {
        return sx_nums;
    }

    public void setSx_nums(int sx_nums) {
        this.sx_nums = sx_nums;
    }

    public double getSx_money() {
        return sx_money;
    }

    public void setSx_money(double sx_money) {
        this.sx_money = sx_money;
    }

    public int getYxs_nums() {
        return yxs_nums;
    }

    public void setYxs_nums(int yxs_nums) {
        this.yxs_nums = yxs_nums;
    }

    public int getYpxs_nums() {
        return ypxs_nums;
    }

    public void setYpxs_nums(int ypxs_nums) {
        this.ypxs_nums = ypxs_nums;
    }

    public double getYxs_money() {
        return yxs_money;
    }

    public void setYxs_money(double yxs_money) {
        this.yxs_money = yxs_money;
    }

    public double getYpxs_money() {
        return ypxs_money;
    }

    public void setYpxs_money(double ypxs_money) {
        this.ypxs_money = ypxs_money;
    }

    public int getYth_nums() {
        return yth_nums;
    }

    public void setYth_nums(int yth_nums) {
        this.yth_nums = yth_nums;
    }

    public int getYpth_nums() {
        return ypth_nums;
    }

    public void setYpth_nums(int ypth_nums) {
        this.ypth_nums = ypth_nums;
    }

    public double getYth_money() {
        return yth_money;
    }

    public void setYth_money(double yth_money) {
        this.yth_money = yth_money;
    }

    public double getYpth_money() {
        return ypth_money;
    }

    public void setYpth_money(double ypth_money) {
        this.ypth_money = ypth_money;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getCid1() {
        return cid1;
    }

    public void setCid1(String cid1) {
        this.cid1 = cid1;
    }

    public String getFormid() {
        return formid;
    }

    public void setFormid(String formid) {
        this.formid = formid;
    }

    public String getFormid_guanlian() {
        return formid_guanlian;
    }

    public void setFormid_guanlian(String formid_guanlian) {
        this.formid_guanlian = formid_guanlian;
    }

    public int getNums() {
        return nums;
    }

    public void setNums(int nums) {
        this.nums = nums;
    }

    public int getYsnums() {
        return ysnums;
    }

    public void setYsnums(int ysnums) {
        this.ysnums = ysnums;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public double getYsmoney() {
        return ysmoney;
    }

    public void setYsmoney(double ysmoney) {
        this.ysmoney = ysmoney;
    }

    /**
     * Static, so it can be created with new Carshangpintongji.ParamMapBean() without an outer
     * instance; it declares no fields or methods.
     */
    public static class ParamMapBean {
    }
}
