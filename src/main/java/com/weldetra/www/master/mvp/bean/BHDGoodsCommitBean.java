/*
 * Holds one goods line as flat fields: enterprise and goods ids, names, unit id and bar code,
 * amount, price, money, batch and mark. Three string fields start with preset text values. Apart
 * from those initializers, the class only stores and returns values: it computes nothing and does
 * not implement Serializable.
 */
package com.weldetra.www.master.mvp.bean;

public class BHDGoodsCommitBean {
    private int manu_enterprise_id;
    private int goods_info_id;
    private String goods_info_name;
    private String sm_id;
    private int gus_id;
    private String gus_name;
    private String gus_bar_code;
    /**
     * Amount is an int, so it holds whole units only, and it starts at 0.
     */
    private int amount;
    private double price;
    private double sog_money;
    private String batch;
    /**
     * A new instance returns "0", "1" and "0" from getDispose_sign, getSum_weight and
     * getSum_volume until they are overwritten. These are Strings, so a caller with a numeric
     * weight or volume must format it as text before setting it.
     */
    private String dispose_sign="0";
    private String sum_weight="1";
    private String sum_volume="0";
    private String mark;

    public int getManu_enterprise_id() {
        return manu_enterprise_id;
    }

    public void setManu_enterprise_id(int manu_enterprise_id) {
        this.manu_enterprise_id = manu_enterprise_id;
    }

    public int getGoods_info_id() {
        return goods_info_id;
    }

    public void setGoods_info_id(int goods_info_id) {
        this.goods_info_id = goods_info_id;
    }

    public String getGoods_info_name() {
        return goods_info_name;
    }

    public void setGoods_info_name(String goods_info_name) {
        this.goods_info_name = goods_info_name;
    }

    public String getSm_id() {
        return sm_id;
    }

    public void setSm_id(String sm_id) {
        this.sm_id = sm_id;
    }

    public int getGus_id() {
        return gus_id;
    }

    public void setGus_id(int gus_id) {
        this.gus_id = gus_id;
    }

    public String getGus_name() {
        return gus_name;
    }

    public void setGus_name(String gus_name) {
        this.gus_name = gus_name;
    }


    public String getGus_bar_code() {
        return gus_bar_code;
    }

    public void setGus_bar_code(String gus_bar_code) {
        this.gus_bar_code = gus_bar_code;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    /**
     * sog_money is not derived from amount and price. For example, after setAmount(3) and
     * setPrice(2.5), getSog_money() still returns 0.0 until setSog_money is called.
     */
    public double getSog_money() {
        return sog_money;
    }

    public void setSog_money(double sog_money) {
        this.sog_money = sog_money;
    }

    public String getBatch() {
        return batch;
    }

    public void setBatch(String batch) {
        this.batch = batch;
    }

    public String getDispose_sign() {
        return dispose_sign;
    }

    public void setDispose_sign(String dispose_sign) {
        this.dispose_sign = dispose_sign;
    }

    public String getSum_weight() {
        return sum_weight;
    }

    public void setSum_weight(String sum_weight) {
        this.sum_weight = sum_weight;
    }

    public String getSum_volume() {
        return sum_volume;
    }

    public void setSum_volume(String sum_volume) {
        this.sum_volume = sum_volume;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }
}
