/*
 * Holds one replenishment list row as a mutable record: one private field per value and a public
 * getter and setter for each, with no other logic. Nothing is computed or checked, so each getter
 * returns what its setter last stored, or the field default of 0, 0.0 or null if no setter ran. No
 * constructor is declared, so the implicit no-argument one creates every instance empty and fields
 * are filled one by one afterwards. equals and hashCode are not overridden, so two rows with
 * identical values are still unequal in sets and maps.
 */
package com.weldetra.www.master.mvp.bean;

/**
 * FileName: BHDListActivityBean
 * Profile: 车销 - 补货清单 - 返回的 json 可被转为此类
 */
public class BHDListActivityBean {

    /**
     * Whole-number id; an unset value reads as 0, so 0 cannot be told apart from an id that was
     * never set.
     */
    private int cid;
    private String formid;
    /**
     * Kept as text rather than a number, so sorting by time or doing date arithmetic needs the
     * caller to parse it first.
     */
    private String createtime;
    private String supplier_name;
    /**
     * Text, unlike the int cid, so comparing two supplier ids needs equals rather than ==.
     */
    private String supplier_id;
    private int amount;
    /**
     * The only fractional field in this class, while the money fields below are int; mixing them
     * promotes to double, and double sums are not exact, since 0.1 + 0.2 gives
     * 0.30000000000000004.
     */
    private double total_money;
    private int sum_weight;
    /**
     * A bare int with no named values in this class, so nothing here gives 0, 1 or any other value
     * a meaning.
     */
    private int status;
    private String creater;
    private int sum_volume;
    /**
     * This and the other money and count fields down to sol_gift_amount are int and hold whole
     * numbers only, so a value such as 12.5 cannot be stored in them.
     */
    private int received_money;
    private int decrease_prepaid_money;
    private int add_arrears_money;
    private int decrease_expenses_money;
    private int sol_cash_amount;
    private int sol_replenishment_amount;
    private int sol_expenses_amount;
    private int sol_gift_amount;
    private String s_code;

    public String getSupplier_id() {
        return supplier_id;
    }

    /**
     * Setters store the argument as given with no checks, so null, empty, negative and zero values
     * are all accepted.
     */
    public void setSupplier_id(String supplier_id) {
        this.supplier_id = supplier_id;
    }

    public String getS_code() {
        return s_code;
    }

    public void setS_code(String s_code) {
        this.s_code = s_code;
    }

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public String getSupplier_name() {
        return supplier_name;
    }

    public void setSupplier_name(String supplier_name) {
        this.supplier_name = supplier_name;
    }

    public String getFormid() {
        return formid;
    }

    public void setFormid(String formid) {
        this.formid = formid;
    }

    public String getCreater() {
        return creater;
    }

    public void setCreater(String creater) {
        this.creater = creater;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getReceived_money() {
        return received_money;
    }

    public void setReceived_money(int received_money) {
        this.received_money = received_money;
    }

    public int getDecrease_prepaid_money() {
        return decrease_prepaid_money;
    }

    public void setDecrease_prepaid_money(int decrease_prepaid_money) {
        this.decrease_prepaid_money = decrease_prepaid_money;
    }

    public int getAdd_arrears_money() {
        return add_arrears_money;
    }

    public void setAdd_arrears_money(int add_arrears_money) {
        this.add_arrears_money = add_arrears_money;
    }

    public int getDecrease_expenses_money() {
        return decrease_expenses_money;
    }

    public void setDecrease_expenses_money(int decrease_expenses_money) {
        this.decrease_expenses_money = decrease_expenses_money;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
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

    public double getTotal_money() {
        return total_money;
    }

    public void setTotal_money(double total_money) {
        this.total_money = total_money;
    }

    public int getSol_cash_amount() {
        return sol_cash_amount;
    }

    public void setSol_cash_amount(int sol_cash_amount) {
        this.sol_cash_amount = sol_cash_amount;
    }

    public int getSol_expenses_amount() {
        return sol_expenses_amount;
    }

    public void setSol_expenses_amount(int sol_expenses_amount) {
        this.sol_expenses_amount = sol_expenses_amount;
    }

    public int getSol_gift_amount() {
        return sol_gift_amount;
    }

    public void setSol_gift_amount(int sol_gift_amount) {
        this.sol_gift_amount = sol_gift_amount;
    }

    public int getSol_replenishment_amount() {
        return sol_replenishment_amount;
    }

    public void setSol_replenishment_amount(int sol_replenishment_amount) {
        this.sol_replenishment_amount = sol_replenishment_amount;
    }

}
