/*
 * Holds a distribution label, a goods name and two Integer customer counts, all through plain
 * accessors.
 */
package com.weldetra.www.master.bean.bossBean;

import java.io.Serializable;

public class PHL_Bean implements Serializable {
    /**
     * The field and its accessors keep the spelling distirbution, and bean-property mapping
     * depends on that exact name.
     */
    private String distirbution;
    /**
     * customerAll and customernumber are separate boxed counts that default to null, and nothing
     * ties one to the other; any ratio a caller forms from them must guard against null and
     * against a zero divisor.
     */
    private Integer customerAll;
    private Integer customernumber;
    private String goodsname;

    public String getGoodsname() {
        return goodsname;
    }

    public void setGoodsname(String goodsname) {
        this.goodsname = goodsname;
    }

    public Integer getCustomerAll() {
        return customerAll;
    }

    public void setCustomerAll(Integer customerAll) {
        this.customerAll = customerAll;
    }

    public Integer getCustomernumber() {
        return customernumber;
    }

    public void setCustomernumber(Integer customernumber) {
        this.customernumber = customernumber;
    }

    public String getDistirbution() {
        return distirbution;
    }

    public void setDistirbution(String distirbution) {
        this.distirbution = distirbution;
    }
}
