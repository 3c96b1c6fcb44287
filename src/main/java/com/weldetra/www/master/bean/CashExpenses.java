package com.weldetra.www.master.bean;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.List;

public class CashExpenses implements Serializable {
    private String cid;
    private String formid;
    private String csid;
    private String csname;
    private String pay_type;
    private String status;
    private String isps;
    private Double money;
    private String mark;
    private String stype;
    private String stype_name;
    private String begintime;
    private String endtime;
    private String workflow_id;
    private String applyflow_id;
    private String storage_id;
    private List<CustomerExpenseGoods> goodsList;
    private double total_price0;
    private Long createtime;
    private String creater;
    private int breedNum;
    private int presentNum;
    private String customerPresentId;
    private String supplierMainExpensesId;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getFormid() {
        return formid;
    }

    public void setFormid(String formid) {
        this.formid = formid;
    }

    public String getCsid() {
        return csid;
    }

    public void setCsid(String csid) {
        this.csid = csid;
    }

    public String getCsname() {
        return csname;
    }

    public void setCsname(String csname) {
        this.csname = csname;
    }

    public String getPay_type() {
        return pay_type;
    }

    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getIsps() {
        return isps;
    }

    public void setIsps(String isps) {
        this.isps = isps;
    }

    public Double getMoney() {
        return money;
    }

    public void setMoney(Double money) {
        this.money = money;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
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

    public String getWorkflow_id() {
        return workflow_id;
    }

    public void setWorkflow_id(String workflow_id) {
        this.workflow_id = workflow_id;
    }

    public String getApplyflow_id() {
        return applyflow_id;
    }

    public void setApplyflow_id(String applyflow_id) {
        this.applyflow_id = applyflow_id;
    }

    public String getStorage_id() {
        return storage_id;
    }

    public void setStorage_id(String storage_id) {
        this.storage_id = storage_id;
    }

    public List<CustomerExpenseGoods> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<CustomerExpenseGoods> goodsList) {
        this.goodsList = goodsList;
    }

    public double getTotal_price0() {
        return total_price0;
    }

    public void setTotal_price0(double total_price0) {
        this.total_price0 = total_price0;
    }

    public String getCreater() {
        return creater;
    }

    public void setCreater(String creater) {
        this.creater = creater;
    }

    public int getBreedNum() {
        return breedNum;
    }

    public void setBreedNum(int breedNum) {
        this.breedNum = breedNum;
    }

    public int getPresentNum() {
        return presentNum;
    }

    public void setPresentNum(int presentNum) {
        this.presentNum = presentNum;
    }

    public String getCustomerPresentId() {
        return customerPresentId;
    }

    public void setCustomerPresentId(String customerPresentId) {
        this.customerPresentId = customerPresentId;
    }

    public String getSupplierMainExpensesId() {
        return supplierMainExpensesId;
    }

    public void setSupplierMainExpensesId(String supplierMainExpensesId) {
        this.supplierMainExpensesId = supplierMainExpensesId;
    }

    public Long getCreatetime() {
        return createtime;
    }

    public void setCreatetime(Long createtime) {
        this.createtime = createtime;
    }

    /**
     * The lists of the mvp screens give the time as text: epoch milliseconds or "yyyy-MM-dd HH:mm:ss".
     */
    public void setCreatetime(String createtime) {
        if (createtime == null || createtime.trim().length() == 0) {
            this.createtime = null;
            return;
        }
        try {
            this.createtime = Long.valueOf(createtime.trim());
        } catch (NumberFormatException e) {
            try {
                this.createtime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(createtime.trim()).getTime();
            } catch (Exception e2) {
                this.createtime = null;
            }
        }
    }
}
