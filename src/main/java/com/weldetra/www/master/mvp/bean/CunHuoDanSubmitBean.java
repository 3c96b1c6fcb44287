/*
 * Holder for one goods line with quantity, unit price, name, sale type, id pairs, a unit name and
 * a mark; accessors pass values through unchanged.
 */
package com.weldetra.www.master.mvp.bean;

public class CunHuoDanSubmitBean {
    private String gsuid;
    private String gsid;
    /**
     * amount and price are primitives, so they read as 0 and 0.0 until set.
     */
    private int amount;
    private double price;
    private String goodname;
    private int saletype;
    private String gpid;
    private String gpuid;
    /**
     * transient excludes this field from Java serialization, and serializers that honour the
     * modifier, such as Gson with default settings, also leave it out, so a unit name set here is
     * not carried in their output.
     */
    private transient String danweiName;
    private String mark;


    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public String getDanweiName() {
        return danweiName;
    }

    public void setDanweiName(String danweiName) {
        this.danweiName = danweiName;
    }

    public String getGpid() {
        return gpid;
    }

    public void setGpid(String gpid) {
        this.gpid = gpid;
    }

    public String getGsid() {
        return gsid;
    }

    public void setGsid(String gsid) {
        this.gsid = gsid;
    }

    public String getGoodname() {
        return goodname;
    }

    public void setGoodname(String goodname) {
        this.goodname = goodname;
    }

    public String getGpuid() {
        return gpuid;
    }

    public void setGpuid(String gpuid) {
        this.gpuid = gpuid;
    }

    public String getGsuid() {
        return gsuid;
    }

    public void setGsuid(String gsuid) {
        this.gsuid = gsuid;
    }

    public int getSaletype() {
        return saletype;
    }

    public void setSaletype(int saletype) {
        this.saletype = saletype;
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
}
