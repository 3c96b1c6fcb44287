/*
 * Serializable holder for one submission: a vcode string, a user count, a long use_long, a double
 * price, an int payable, an enterprise id and an apply type, each reached through plain getters
 * and setters with no validation.
 */
package com.weldetra.www.master.bean.goumai;

import java.io.Serializable;

public class gm_tj_bean implements Serializable {
    /**
     * Fixed version id; changing it makes previously serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = 4306845678168624745L;
    String vcode;
    int user_count;
    /**
     * use_long, price and payable start at zero, so a bean whose setters are never called carries
     * zeros rather than failing.
     */
    long use_long=0;
    double price=0.0;
    int payable=0;
    String enterprise_id;
    //0为老用户；1为新用户
    int apply_type=1;
    public gm_tj_bean(){}

    public String getVcode() {
        return vcode;
    }

    public void setVcode(String vcode) {
        this.vcode = vcode;
    }

    public int getUser_count() {
        return user_count;
    }

    public void setUser_count(int user_count) {
        this.user_count = user_count;
    }

    public long getUse_long() {
        return use_long;
    }

    public void setUse_long(long use_long) {
        this.use_long = use_long;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getPayable() {
        return payable;
    }

    public void setPayable(int payable) {
        this.payable = payable;
    }

    public String getEnterprise_id() {
        return enterprise_id;
    }

    public void setEnterprise_id(String enterprise_id) {
        this.enterprise_id = enterprise_id;
    }

    public int getApply_type() {
        return apply_type;
    }

    public void setApply_type(int apply_type) {
        this.apply_type = apply_type;
    }
}
