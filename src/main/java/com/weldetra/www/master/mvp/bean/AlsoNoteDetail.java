/*
 * Plain data holder for one line of a customer pickup note, as the field comments describe:
 * private boxed fields with matching getters and setters and no other logic. Nothing is derived or
 * checked, so values such as payment are stored as given rather than computed from amount and
 * sprice, and every field stays null until it is set.
 */
package com.weldetra.www.master.mvp.bean;

/**
 * Has only the implicit no-argument constructor and inherits equals and hashCode from Object, so
 * two instances with equal fields still compare unequal.
 */
public class AlsoNoteDetail {
    private String takenotedetail_id;//客户提货单明细ID
    private String takenote_id;//客户提货单ID
    private String enterprise_id;//公司代码
    private String itype;//业务方式
    private String saletype;// 销售方式：1：直销，2：分销
    private String cid;//条 码
    private String goodsName;//产品品名
    /**
     * Boxed types such as Integer allow null for a missing value; unboxing a null into an int
     * throws NullPointerException.
     */
    private Integer goods_wh;//商品物理仓库
    private String employee_id;  //业务员代码
    private String creater;  //制票人
    private String auditer;  //审核人
    /**
     * Stored as a Long exactly as given; the class applies no time unit or time zone conversion.
     */
    private Long createtime;//制票时间
    private Long auditetime; //审核时间
    private String caid;     //提货单类型：10：计划提货单、20 ：临时提货单
    private String flag;//是否允许编辑单价，金额
    private String formid;//计划号
    private String status;      //状态：Ｗ：待审核、Ｒ：审核已确认、C：审核未通过
    private String iscl;//是否超量
    private String storage_id;//仓库号
    private String spec;//规 格
    private String unit_name;//单 位
    private Integer serial;//序列号
    private String csid;//商品（产品）代码
    private Integer amount;  //数量
    private Double payment;  //金额
    private Double nweight;  //净重量
    private Double nsize;    //净体积
    private Double sprice;   //单价
    private String mark;     //备注
    private String batch;//生产批号
    private String gsid;//主仓号
    private String gsuid;//副仓号
    private Double price_chengben;  //成本单价
    private Double money_chengben;      //成本金额
    private String gpid;//物理仓号
    private String gpuid;


    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    /**
     * Under JavaBeans naming, getUnit_name and setUnit_name expose the property unit_name, keeping
     * the same underscore as the field.
     */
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

    /**
     * flag is stored as a string; the class itself never reads it to lock sprice or payment.
     */
    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getCsid() {
        return csid;
    }

    public void setCsid(String csid) {
        this.csid = csid;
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

    /**
     * Returns null, not zero, when amount was never set, so callers doing arithmetic must check
     * first.
     */
    public Integer getAmount() {
        return amount;
    }

    public void setAmount(Integer amount) {
        this.amount = amount;
    }

    /**
     * No link to amount or sprice is enforced; for example, amount 3 and sprice 2.5 may sit beside
     * any payment value.
     */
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

    /**
     * Accepts any string, not only the two codes in the field comment; no check is made here.
     */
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

    /**
     * Any status string is stored as is; this setter does not restrict it to the listed codes.
     */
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

    /**
     * Kept separately from price_chengben; nothing here multiplies cost price by amount.
     */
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

    public String getCaid() {
        return caid;
    }

    /**
     * Stores any string, including codes other than the two the field comment lists.
     */
    public void setCaid(String caid) {
        this.caid = caid;
    }

    /**
     * serial is set from outside; the class assigns no sequence numbers itself.
     */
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

    /**
     * Under JavaBeans naming this camel-case accessor gives the property goodsName, while the
     * underscored fields keep their underscores in their property names.
     */
    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getTakenotedetail_id() {
        return takenotedetail_id;
    }

    public void setTakenotedetail_id(String takenotedetail_id) {
        this.takenotedetail_id = takenotedetail_id;
    }

    /**
     * Null when unset; unboxing to long would throw NullPointerException.
     */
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


}
