/*
 * Serializable exchange document that pairs a list of goods sold with a list of goods returned,
 * together with the storages moved between, the people involved, a customer site, money amounts,
 * coupon and bank data, and several status codes. Every amount and total is a boxed Double and
 * every code is a String, so any field that was never set is null. The bean stores what it is
 * given; totals, status changes and the link between the two lists are left to whoever fills it.
 */
package com.weldetra.www.master.bean;

import java.io.Serializable;
import java.util.List;

public class HuanHuo implements Serializable {
    private static final long serialVersionUID = -1937559413482276803L;
    private String cid;
    /**
     * enterprise_id and cid are plain string ids with no format check.
     */
    private String enterprise_id;
    private String formid;//新的进销存设计单号
    /**
     * money_total, sale_money_total and return_money_total are set separately; nothing here keeps
     * money_total equal to any combination of the other two.
     */
    private Double money_total;
    private Double sale_money_total;//销售金额
    private Double return_money_total;//返款金额
    private Double money_shifu;
    private Double money_zhekou;
    /**
     * Out and in storage ids have matching display-name fields further down; setting an id does
     * not fill in its name.
     */
    private String storage_idout;
    private String storage_idin;
    /**
     * xs_id and th_id each apply to one kind of document, but the bean does not stop both from
     * being set.
     */
    private String xs_id;// 销售单ID，销售换货单专供
    private String th_id;//退货单号，仓库退货单专供
    private String creater;
    private String employee_id;
    private String employee_name;
    /**
     * Weight and count are Double, so a fractional count is allowed and an unset one is null.
     */
    private Double totalweight;
    private Double totalnum;
    private Double money_yingshou;
    private Double money_yushoukouchu;
    private String mark;
    private String csid;//客户站点id
    private String scname;//客户站点名字 显示在客户信息上
    /**
     * ispsy, status and itype hold numeric codes as strings; compare them with equals on text such
     * as "2", since == on strings compares references and parsing a null fails.
     */
    private String ispsy;// 1:发起申请 2:申请 同意 3：申请拒绝
    private String status; //1:新建审批 2:等待向创建人新增客户推回申请信息 3:新建申请失败 4: 新增申请成功
    private String itype;// 1:送货 2:自提 3:快递
    /**
     * formid_xs and formid_xst are kept apart from formid; this class only stores them and never
     * merges them into it.
     */
    private String formid_xs;//历史销售单号 如果出现销售不退货  则有新的订单合并提交。
    private String formid_xst;//历史销售退货单号 如果出现销售退货不退货  则有新的退货单合并提交。
    private String storage_idout_name;
    private String storage_idin_name;
    /**
     * Plain string that the bean neither parses nor formats.
     */
    private String createtime_str;//创建时间 成功时返回
    /**
     * money_yingshou1 and money_yushou2 sit beside money_yingshou and money_yushoukouchu as
     * independent fields, with no computed link between them.
     */
    private Double money_yingshou1;//初步应收款
    private Double money_yushou2;//现金、转账
    /**
     * Both lists start as null, not empty, so code that iterates them must check for null first;
     * the setters keep the caller's list reference, so later changes to that list show up here.
     */
    private List<SaleGoods2PDA> salelist = null;
    private List<SaleGoods2PDA> returnlist = null;
    /**
     * bank_id and money_bankkou are independent, so a bank amount can be set without a bank id and
     * the reverse.
     */
    private String bank_id;//银行
    private Double money_bankkou;//银行已扣款

    /**
     * coupon_ids is a single String, so several ids, if present, are packed into one text value
     * whose format is up to the caller.
     */
    private Double money_coupon;//优惠劵抵用
    private String coupon_ids;//优惠劵id

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getXs_id() {
        return xs_id;
    }

    public void setXs_id(String xs_id) {
        this.xs_id = xs_id;
    }

    public String getTh_id() {
        return th_id;
    }

    public void setTh_id(String th_id) {
        this.th_id = th_id;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public String getFormid() {
        return formid;
    }

    public void setFormid(String formid) {
        this.formid = formid;
    }

    public String getFormid_xs() {
        return formid_xs;
    }

    public void setFormid_xs(String formid_xs) {
        this.formid_xs = formid_xs;
    }

    public String getFormid_xst() {
        return formid_xst;
    }

    public void setFormid_xst(String formid_xst) {
        this.formid_xst = formid_xst;
    }

    public String getCsid() {
        return csid;
    }

    public void setCsid(String csid) {
        this.csid = csid;
    }

    public String getScname() {
        return scname;
    }

    public void setScname(String scname) {
        this.scname = scname;
    }

    /**
     * Returns the boxed field as is; unboxing it into a double when it is null throws
     * NullPointerException, and this holds for every Double getter in this class.
     */
    public Double getMoney_total() {
        return money_total;
    }

    public void setMoney_total(Double money_total) {
        this.money_total = money_total;
    }

    public Double getSale_money_total() {
        return sale_money_total;
    }

    public void setSale_money_total(Double sale_money_total) {
        this.sale_money_total = sale_money_total;
    }

    public Double getReturn_money_total() {
        return return_money_total;
    }

    public void setReturn_money_total(Double return_money_total) {
        this.return_money_total = return_money_total;
    }

    public Double getMoney_shifu() {
        return money_shifu;
    }

    public void setMoney_shifu(Double money_shifu) {
        this.money_shifu = money_shifu;
    }

    public Double getMoney_zhekou() {
        return money_zhekou;
    }

    public void setMoney_zhekou(Double money_zhekou) {
        this.money_zhekou = money_zhekou;
    }

    public Double getMoney_yingshou() {
        return money_yingshou;
    }

    public void setMoney_yingshou(Double money_yingshou) {
        this.money_yingshou = money_yingshou;
    }

    public Double getMoney_yushoukouchu() {
        return money_yushoukouchu;
    }

    public void setMoney_yushoukouchu(Double money_yushoukouchu) {
        this.money_yushoukouchu = money_yushoukouchu;
    }

    public String getStorage_idout() {
        return storage_idout;
    }

    public void setStorage_idout(String storage_idout) {
        this.storage_idout = storage_idout;
    }

    public String getStorage_idin() {
        return storage_idin;
    }

    public void setStorage_idin(String storage_idin) {
        this.storage_idin = storage_idin;
    }

    public List<SaleGoods2PDA> getSalelist() {
        return salelist;
    }

    public void setSalelist(List<SaleGoods2PDA> salelist) {
        this.salelist = salelist;
    }

    public List<SaleGoods2PDA> getReturnlist() {
        return returnlist;
    }

    public void setReturnlist(List<SaleGoods2PDA> returnlist) {
        this.returnlist = returnlist;
    }

    public String getIspsy() {
        return ispsy;
    }

    public void setIspsy(String ispsy) {
        this.ispsy = ispsy;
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

    public String getEnterprise_id() {
        return enterprise_id;
    }

    public void setEnterprise_id(String enterprise_id) {
        this.enterprise_id = enterprise_id;
    }

    public Double getMoney_bankkou() {
        return money_bankkou;
    }

    public void setMoney_bankkou(Double money_bankkou) {
        this.money_bankkou = money_bankkou;
    }

    /**
     * creater and employee_id are kept apart, so the creator and the employee on the document can
     * differ.
     */
    public String getCreater() {
        return creater;
    }

    public void setCreater(String creater) {
        this.creater = creater;
    }

    public String getEmployee_id() {
        return employee_id;
    }

    public void setEmployee_id(String employee_id) {
        this.employee_id = employee_id;
    }

    public String getEmployee_name() {
        return employee_name;
    }

    public void setEmployee_name(String employee_name) {
        this.employee_name = employee_name;
    }

    public Double getTotalweight() {
        return totalweight;
    }

    public void setTotalweight(Double totalweight) {
        this.totalweight = totalweight;
    }

    public Double getTotalnum() {
        return totalnum;
    }

    public void setTotalnum(Double totalnum) {
        this.totalnum = totalnum;
    }

    public Double getMoney_yingshou1() {
        return money_yingshou1;
    }

    public void setMoney_yingshou1(Double money_yingshou1) {
        this.money_yingshou1 = money_yingshou1;
    }

    public Double getMoney_yushou2() {
        return money_yushou2;
    }

    public void setMoney_yushou2(Double money_yushou2) {
        this.money_yushou2 = money_yushou2;
    }

    public String getStorage_idout_name() {
        return storage_idout_name;
    }

    public void setStorage_idout_name(String storage_idout_name) {
        this.storage_idout_name = storage_idout_name;
    }

    public String getStorage_idin_name() {
        return storage_idin_name;
    }

    public void setStorage_idin_name(String storage_idin_name) {
        this.storage_idin_name = storage_idin_name;
    }

    public String getCreatetime_str() {
        return createtime_str;
    }

    public void setCreatetime_str(String createtime_str) {
        this.createtime_str = createtime_str;
    }

    public Double getMoney_coupon() {
        return money_coupon;
    }

    public void setMoney_coupon(Double money_coupon) {
        this.money_coupon = money_coupon;
    }

    public String getCoupon_ids() {
        return coupon_ids;
    }

    public void setCoupon_ids(String coupon_ids) {
        this.coupon_ids = coupon_ids;
    }

    public String getBank_id() {
        return bank_id;
    }

    public void setBank_id(String bank_id) {
        this.bank_id = bank_id;
    }
}
