/*
 * Serializable price entry for one goods item and customer, holding a numeric price kind and a
 * boxed price that may be null.
 */
package com.weldetra.www.master.bean;

import java.io.Serializable;

public class GoodsPrice2PDA implements Serializable {
    private static final long serialVersionUID = 8409343259812003469L;
    private String gpid;
    private String gpuid;
    private int itype; // 1:促销价格 2:特殊价格 3:处理价格 4:末次销售价
    private String scid;//客户ID
    /**
     * Boxed Double that stays null until set, so unboxing a missing price throws
     * NullPointerException.
     */
    private Double price;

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

    public String getScid() {
        return scid;
    }

    public void setScid(String scid) {
        this.scid = scid;
    }

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public int getItype() {
        return itype;
    }

    public void setItype(int itype) {
        this.itype = itype;
    }

    /**
     * Maps itype 1 to 4 to its Chinese label and returns an empty string for any other value,
     * including the default 0. Its name lacks the get prefix, so bean introspection does not treat
     * it as a property.
     */
    public String SrtItype() {
        String p_name="";
        switch (this.itype) {
            case 1:
                p_name="促销价格";
                break;
            case 2:
                p_name="特殊价格";
                break;
            case 3:
                p_name="处理价格";
                break;
            case 4:
                p_name="末次销售价";
                break;
        }
        return p_name;
    }
}
