/*
 * Row model for a list of forms: form id, status, creation and query time bounds, customer, staff,
 * storage, bank and payment references, several money figures and an attached list of
 * CustomerExpenseGoods. Every field is reached only through its own getter and setter, which
 * assign and return without checks, so the class keeps no invariant between related fields. Money
 * figures are primitive doubles reading 0.0 when unset. All ids, names, types and times are
 * Strings that stay null until set.
 */
package com.weldetra.www.master.mvp.bean;

import com.weldetra.www.master.bean.CustomerExpenseGoods;

import java.util.List;

public class DanjuListBean {

    /**
     * begintime and endtime are Strings, so no date format or ordering between them is checked
     * here; an end earlier than the begin is stored as given.
     */
    private String begintime;
    private String cid;
    private String createtime;
    private String creater;
    private String csid;
    private String csname;
    private String customer_name;
    /**
     * employee_name and employeeName below are two separate fields with separate accessors;
     * setting one leaves the other untouched, so readers must pick the one their source fills.
     */
    private String employee_name;
    private String employeeName;
    private String endtime;
    /**
     * finalcsid and finalcsName sit beside csid and csname as an independent pair; none of the
     * four is derived from another.
     */
    private String finalcsid;
    private String finalcsName;
    private String formid;
    private String isource;
    private String mark;

    private String pay_type;
    private String applyflow_id;
    /**
     * bank_id and bank_name, like pay_type, are independent Strings; setting the id does not look
     * up or fill the name.
     */
    private String bank_id;
    /**
     * Payment amounts as doubles: being binary floating point, 1.1 + 2.2 gives 3.3000000000000003,
     * so totals computed from these fields may need rounding before display.
     */
    private double money_bankkou;
    private double money_zhekou;
    private double money_shifu;
    private String smark;
    private double money_yingshou;
    private double money_yushoukouchu;
    /**
     * isps is a String flag, not a boolean; this class attaches no meaning to its values.
     */
    private String isps;
    private String address;
    private String bank_name;

    /**
     * stype and stype_name are stored separately; a type code set here does not fill in its name.
     */
    private String stype;
    private String stype_name;
    /**
     * money and total_price0 are each plain doubles set separately; neither is computed from the
     * other or from the payment amounts above.
     */
    private double money;
    private String storage;
    /**
     * status is a String, so comparisons against codes have to use equals rather than ==.
     */
    private String status;
    private double total_price0;
    private String storage_id;
    private String principalName;
    /**
     * Stores the caller's list reference itself; it is null until setGoodsList runs, and edits to
     * the list after setting show through getGoodsList.
     */
    private List<CustomerExpenseGoods> goodsList;

    public String getEmployee_name() {
        return employee_name;
    }

    public void setEmployee_name(String employee_name) {
        this.employee_name = employee_name;
    }

    public String getPrincipalName() {
        return principalName;
    }

    public void setPrincipalName(String principalName) {
        this.principalName = principalName;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public String getStype() {
        return stype;
    }

    public void setStype(String stype) {
        this.stype = stype;
    }

    public String getSmark() {
        return smark;
    }

    public void setSmark(String smark) {
        this.smark = smark;
    }

    public String getCsid() {
        return csid;
    }

    public void setCsid(String csid) {
        this.csid = csid;
    }

    public String getPay_type() {
        return pay_type;
    }

    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }

    public String getStype_name() {
        return stype_name;
    }

    public void setStype_name(String stype_name) {
        this.stype_name = stype_name;
    }

    public String getBegintime() {
        return begintime;
    }

    public void setBegintime(String begintime) {
        this.begintime = begintime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getCreater() {
        return creater;
    }

    public void setCreater(String creater) {
        this.creater = creater;
    }

    public String getIsps() {
        return isps;
    }

    public void setIsps(String isps) {
        this.isps = isps;
    }

    public String getStorage_id() {
        return storage_id;
    }

    public void setStorage_id(String storage_id) {
        this.storage_id = storage_id;
    }

    public String getApplyflow_id() {
        return applyflow_id;
    }

    public void setApplyflow_id(String applyflow_id) {
        this.applyflow_id = applyflow_id;
    }

    public List<CustomerExpenseGoods> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<CustomerExpenseGoods> goodsList) {
        this.goodsList = goodsList;
    }

    public String getCsname() {
        return csname;
    }

    public void setCsname(String csname) {
        this.csname = csname;
    }

    public double getTotal_price0() {
        return total_price0;
    }

    public void setTotal_price0(double total_price0) {
        this.total_price0 = total_price0;
    }

    /**
     * Its placement among the accessors changes nothing about how it is stored or read.
     */
    private String createrName;

    public String getCreaterName() {
        return createrName;
    }

    public void setCreaterName(String createrName) {
        this.createrName = createrName;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public void setEmployeeName(String employeeName) {
        this.employeeName = employeeName;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getCustomer_name() {
        return customer_name;
    }

    public void setCustomer_name(String customer_name) {
        this.customer_name = customer_name;
    }

    public String getFormid() {
        return formid;
    }

    public void setFormid(String formid) {
        this.formid = formid;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStorage() {
        return storage;
    }

    public void setStorage(String storage) {
        this.storage = storage;
    }

    public double getMoney_bankkou() {
        return money_bankkou;
    }

    public void setMoney_bankkou(double money_bankkou) {
        this.money_bankkou = money_bankkou;
    }

    public double getMoney_shifu() {
        return money_shifu;
    }

    public void setMoney_shifu(double money_shifu) {
        this.money_shifu = money_shifu;
    }

    public double getMoney_zhekou() {
        return money_zhekou;
    }

    public void setMoney_zhekou(double money_zhekou) {
        this.money_zhekou = money_zhekou;
    }

    public double getMoney_yingshou() {
        return money_yingshou;
    }

    public void setMoney_yingshou(double money_yingshou) {
        this.money_yingshou = money_yingshou;
    }

    public double getMoney_yushoukouchu() {
        return money_yushoukouchu;
    }

    public void setMoney_yushoukouchu(double money_yushoukouchu) {
        this.money_yushoukouchu = money_yushoukouchu;
    }

    public String getIsource() {
        return isource;
    }

    public void setIsource(String isource) {
        this.isource = isource;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getFinalcsid() {
        return finalcsid;
    }

    public void setFinalcsid(String finalcsid) {
        this.finalcsid = finalcsid;
    }

    public String getFinalcsName() {
        return finalcsName;
    }

    public void setFinalcsName(String finalcsName) {
        this.finalcsName = finalcsName;
    }

    public String getBank_id() {
        return bank_id;
    }

    public void setBank_id(String bank_id) {
        this.bank_id = bank_id;
    }

    public String getBank_name() {
        return bank_name;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }

}
