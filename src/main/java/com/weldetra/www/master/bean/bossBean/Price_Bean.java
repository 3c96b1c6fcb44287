package com.weldetra.www.master.bean.bossBean;

import java.io.Serializable;

public class Price_Bean implements Serializable {
    private String cname;
    private String spec;
    private String price;

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public String getSpec() {
        return spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
