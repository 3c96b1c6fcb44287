/*
 * Holds one detail line of a replenishment order as a mutable record of ids, quantities, price and
 * text, each behind a getter and setter pair. The class computes nothing: sog_money is stored
 * alongside price and amount, not derived from them, so keeping the three consistent is up to
 * whoever sets them.
 */
package com.weldetra.www.master.mvp.bean;

/**
 * FileName: BHDXQActivityBean
 * Profile:补货单详情Bean
 */
public class BHDXQActivityBean {

    private int cid;
    /**
     * Numeric link to an order; stays 0 until set, and nothing here checks that it points
     * anywhere.
     */
    private int order_id;
    private int goods_info_id;
    private String goods_info_name;
    private int sm_id;
    private int gus_id;
    private String gus_name;
    private int amount;
    /**
     * Nothing checks that sog_money equals price times amount, so a line with price 2.5 and amount
     * 4 may carry any sog_money, not necessarily 10.0.
     */
    private double price;
    private double sog_money;
    private String batch;
    /**
     * Held apart from amount with no rule between them, so send_amount may be larger or smaller
     * than amount.
     */
    private int send_amount;
    /**
     * A plain int flag with no meaning given in this class; unset reads as 0.
     */
    private int dispose_sign;
    private int sum_weight;
    private int sum_volume;
    /**
     * Free text that is null until set, so code displaying it must allow for null.
     */
    private String mark;

    public String getGus_name() {
        return gus_name;
    }

    public void setGus_name(String gus_name) {
        this.gus_name = gus_name;
    }

    public int getSend_amount() {
        return send_amount;
    }

    public void setSend_amount(int send_amount) {
        this.send_amount = send_amount;
    }

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public int getOrder_id() {
        return order_id;
    }

    public void setOrder_id(int order_id) {
        this.order_id = order_id;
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

    public int getSm_id() {
        return sm_id;
    }

    public void setSm_id(int sm_id) {
        this.sm_id = sm_id;
    }

    public int getGus_id() {
        return gus_id;
    }

    public void setGus_id(int gus_id) {
        this.gus_id = gus_id;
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

    public int getDispose_sign() {
        return dispose_sign;
    }

    public void setDispose_sign(int dispose_sign) {
        this.dispose_sign = dispose_sign;
    }

    public int getSum_weight() {
        return sum_weight;
    }

    public void setSum_weight(int sum_weight) {
        this.sum_weight = sum_weight;
    }

    public int getSum_volume() {
        return sum_volume;
    }

    public void setSum_volume(int sum_volume) {
        this.sum_volume = sum_volume;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }
}
