package com.weldetra.www.master.bean;

import java.io.Serializable;

public class CustomerDetailCxy implements Serializable {
    private CustomerDetail customer;
    private String bank_id;

    public CustomerDetail getCustomer() {
        return customer;
    }

    public void setCustomer(CustomerDetail customer) {
        this.customer = customer;
    }

    public String getBank_id() {
        return bank_id;
    }

    public void setBank_id(String bank_id) {
        this.bank_id = bank_id;
    }
}
