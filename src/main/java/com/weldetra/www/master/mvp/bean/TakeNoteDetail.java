/*
 * Holds one record of mutable values under the names cid, takenote_id, batch, amount, payment and
 * the rest, with no logic beyond storing and returning them. Callers fill it through the setters
 * and read it back through the getters; nothing is validated, derived or cross-checked between
 * fields, so two fields that look related keep whatever values were set for each. All fields are
 * reference types, so a value never set reads back as null rather than zero.
 */
package com.weldetra.www.master.mvp.bean;

public class TakeNoteDetail {

    private String cid;
    private String takenote_id;
    private String employee_id;
    private String storage_id;
    private String batch;
    private String gsid;
    private String gsuid;
    private String gpid;
    private String gpuid;
    /**
     * amount is a boxed Integer, so getAmount() returns null until setAmount is called; code that
     * unboxes it, for example int n = d.getAmount(), throws NullPointerException in that case, so
     * check for null first.
     */
    private Integer amount;
    /**
     * The Double fields from payment through sprice hold binary floating-point values; a payment
     * set from 0.1 + 0.2 reads back as 0.30000000000000004, so sums and equality checks on these
     * amounts need rounding by the caller.
     */
    private Double payment;
    private Double nweight;
    private Double nsize;
    private Double sprice;
    private String saletype;
    private String mark;
    private String enterprise_id;
    private String status;
    private String itype;
    private String formid;
    /**
     * price_chengben and money_chengben are set separately; no setter here recomputes one from the
     * other or from amount, so updating one leaves the other unchanged.
     */
    private Double price_chengben;
    private Double money_chengben;
    /**
     * goods_wh, like serial below, is a boxed Integer: null until set, and unboxing a null one
     * throws NullPointerException.
     */
    private Integer goods_wh;
    private String creater;
    private String auditer;
    /**
     * createtime and auditetime are Long values stored exactly as passed; the class applies no
     * unit, time zone or formatting, and a null stays null.
     */
    private Long createtime;
    private Long auditetime;
    private String caid;
    private Integer serial;
    private String iscl;
    private String goodsName;
    private String unit_name;
    private String spec;
    /**
     * Getters return the stored reference and setters replace it with no copying or checks;
     * because String, Integer, Double and Long are immutable, a value read out cannot later change
     * the bean.
     */
    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getTakenote_id() {
        return takenote_id;
    }

    public void setTakenote_id(String takenote_id) {
        this.takenote_id = takenote_id;
    }

    public String getEmployee_id() {
        return employee_id;
    }

    public void setEmployee_id(String employee_id) {
        this.employee_id = employee_id;
    }

    public String getStorage_id() {
        return storage_id;
    }

    public void setStorage_id(String storage_id) {
        this.storage_id = storage_id;
    }

    public String getBatch() {
        return batch;
    }

    public void setBatch(String batch) {
        this.batch = batch;
    }

    public String getGsid() {
        return gsid;
    }

    public void setGsid(String gsid) {
        this.gsid = gsid;
    }

    public String getGsuid() {
        return gsuid;
    }

    public void setGsuid(String gsuid) {
        this.gsuid = gsuid;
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

    public Integer getAmount() {
        return amount;
    }

    public void setAmount(Integer amount) {
        this.amount = amount;
    }

    public Double getPayment() {
        return payment;
    }

    public void setPayment(Double payment) {
        this.payment = payment;
    }

    public Double getNweight() {
        return nweight;
    }

    public void setNweight(Double nweight) {
        this.nweight = nweight;
    }

    public Double getNsize() {
        return nsize;
    }

    public void setNsize(Double nsize) {
        this.nsize = nsize;
    }

    public Double getSprice() {
        return sprice;
    }

    public void setSprice(Double sprice) {
        this.sprice = sprice;
    }

    public String getSaletype() {
        return saletype;
    }

    public void setSaletype(String saletype) {
        this.saletype = saletype;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public String getEnterprise_id() {
        return enterprise_id;
    }

    public void setEnterprise_id(String enterprise_id) {
        this.enterprise_id = enterprise_id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getItype() {
        return itype;
    }

    public void setItype(String itype) {
        this.itype = itype;
    }

    public String getFormid() {
        return formid;
    }

    public void setFormid(String formid) {
        this.formid = formid;
    }

    public Double getPrice_chengben() {
        return price_chengben;
    }

    public void setPrice_chengben(Double price_chengben) {
        this.price_chengben = price_chengben;
    }

    public Double getMoney_chengben() {
        return money_chengben;
    }

    public void setMoney_chengben(Double money_chengben) {
        this.money_chengben = money_chengben;
    }

    public Integer getGoods_wh() {
        return goods_wh;
    }

    public void setGoods_wh(Integer goods_wh) {
        this.goods_wh = goods_wh;
    }

    public String getCreater() {
        return creater;
    }

    public void setCreater(String creater) {
        this.creater = creater;
    }

    public String getAuditer() {
        return auditer;
    }

    public void setAuditer(String auditer) {
        this.auditer = auditer;
    }

    public Long getCreatetime() {
        return createtime;
    }

    public void setCreatetime(Long createtime) {
        this.createtime = createtime;
    }

    public Long getAuditetime() {
        return auditetime;
    }

    public void setAuditetime(Long auditetime) {
        this.auditetime = auditetime;
    }

    public String getCaid() {
        return caid;
    }

    public void setCaid(String caid) {
        this.caid = caid;
    }

    public Integer getSerial() {
        return serial;
    }

    public void setSerial(Integer serial) {
        this.serial = serial;
    }

    public String getIscl() {
        return iscl;
    }

    public void setIscl(String iscl) {
        this.iscl = iscl;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getUnit_name() {
        return unit_name;
    }

    public void setUnit_name(String unit_name) {
        this.unit_name = unit_name;
    }

    public String getSpec() {
        return spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }
}
