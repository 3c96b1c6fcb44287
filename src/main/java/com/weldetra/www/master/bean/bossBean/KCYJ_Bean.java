package com.weldetra.www.master.bean.bossBean;

import java.io.Serializable;

public class KCYJ_Bean implements Serializable {
    private String goods_name;
    private String spec;
    private String str_existnum;
    private String str_inventory_high;
    private String str_inventory_low;

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getSpec() {
        return spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public String getStr_existnum() {
        return str_existnum;
    }

    public void setStr_existnum(String str_existnum) {
        this.str_existnum = str_existnum;
    }

    public String getStr_inventory_high() {
        return str_inventory_high;
    }

    public void setStr_inventory_high(String str_inventory_high) {
        this.str_inventory_high = str_inventory_high;
    }

    public String getStr_inventory_low() {
        return str_inventory_low;
    }

    public void setStr_inventory_low(String str_inventory_low) {
        this.str_inventory_low = str_inventory_low;
    }
}
