/*
 * Plain holder for one submitted line: goods references gpid and gpuid, a batch, type codes,
 * quantity, unit price and a production string. Getters and setters store and return values
 * unchanged, with no checks.
 */
package com.weldetra.www.master.mvp.bean;

public class CommitZHKCBean {
    /**
     * detailType and iscl are int codes that default to 0, so an unset code reads the same as an
     * explicit 0.
     */
    private int detailType;
    private String gpid;
    private String gpuid;
    private String batch;
    private String returnType;
    private int iscl;
    /**
     * saletype is a String here, while CunHuoDanSubmitBean stores its saletype as int; values
     * moved between the two need converting.
     */
    private String saletype;
    private String zhxs_id;
    private double price;
    private int amount;
    private String production;

    public String getReturnType() {
        return returnType;
    }

    public void setReturnType(String returnType) {
        this.returnType = returnType;
    }

    public int getDetailType() {
        return detailType;
    }

    public void setDetailType(int detailType) {
        this.detailType = detailType;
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

    public int getIscl() {
        return iscl;
    }

    public void setIscl(int iscl) {
        this.iscl = iscl;
    }

    public String getSaletype() {
        return saletype;
    }

    public void setSaletype(String saletype) {
        this.saletype = saletype;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getZhxs_id() {
        return zhxs_id;
    }

    public void setZhxs_id(String zhxs_id) {
        this.zhxs_id = zhxs_id;
    }

    public String getProduction() {
        return production;
    }

    public void setProduction(String production) {
        this.production = production;
    }
}
