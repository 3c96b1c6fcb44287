/*
 * Carries one goods entry picked on the stock screen: its identity (goods id, attribute id and
 * name, category, spec), the caps on how much may go out as ordinary goods or as samples, the
 * stock total, and a per-batch map. It is plain state with getters and setters and no checks, so
 * callers must enforce the caps themselves.
 */
package com.weldetra.www.master.bean;

import java.io.Serializable;
import java.util.Map;

/**
 * 存货界面选中的货物
 */
public class cunhuo_goods_select__item_bean implements Serializable {

    private static final long serialVersionUID = 5557599528219392060L;

    private String spec;//规格

    private String gpuid;//商品属性id


    private String gpname;//商品属性名称

    /**
     * Upper bound for ordinary outgoing quantity; being an int, it reads 0 when never set, as does
     * the sample cap below.
     */
    private int zcchsl;//最大出货数量

    private int zpchsl;//最大出样品数量


    private String ccode;//类别

    private String gpid;//货物id

    private String gname;//货物名称

    /**
     * Stock total is kept as a String, unlike the int caps, so it must be parsed before arithmetic
     * and may be null.
     */
    private String totsl;//货物存货合计

    /**
     * Keyed by batch number; null until setBatchs is called, and the setter keeps the caller's map
     * reference without copying, so later changes to that map show up here.
     */
    private Map<String, Integer> batchs;//存储批号对象

    public String getSpec() {
        return spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public String getGpuid() {
        return gpuid;
    }

    public void setGpuid(String gpuid) {
        this.gpuid = gpuid;
    }

    public String getGpname() {
        return gpname;
    }

    public void setGpname(String gpname) {
        this.gpname = gpname;
    }

    public int getZcchsl() {
        return zcchsl;
    }

    public void setZcchsl(int zcchsl) {
        this.zcchsl = zcchsl;
    }

    public int getZpchsl() {
        return zpchsl;
    }

    public void setZpchsl(int zpchsl) {
        this.zpchsl = zpchsl;
    }

    public String getCcode() {
        return ccode;
    }

    public void setCcode(String ccode) {
        this.ccode = ccode;
    }

    public String getGpid() {
        return gpid;
    }

    public void setGpid(String gpid) {
        this.gpid = gpid;
    }

    public String getGname() {
        return gname;
    }

    public void setGname(String gname) {
        this.gname = gname;
    }

    public String getTotsl() {
        return totsl;
    }

    public void setTotsl(String totsl) {
        this.totsl = totsl;
    }

    public Map<String, Integer> getBatchs() {
        return batchs;
    }

    public void setBatchs(Map<String, Integer> batchs) {
        this.batchs = batchs;
    }
}
