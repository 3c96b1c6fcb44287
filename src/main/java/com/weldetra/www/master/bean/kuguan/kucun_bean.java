/*
 * Serializable row holding a name, spec, gpid, iscl, a single batch string, a map of batch strings
 * to Integer counts, an int existnum, and type, brand and series names. batch and batchs are
 * independent fields, and nothing here keeps existnum equal to the sum of the map's values, so
 * code filling both must keep them consistent itself.
 */
package com.weldetra.www.master.bean.kuguan;

import java.io.Serializable;
import java.util.Map;

public class kucun_bean implements Serializable {
    private static final long serialVersionUID = -5163514046568946533L;
    private String cname;
    private String spec;
    private String gpid;
    private String iscl;
    private String batch;
    /**
     * Starts null, unlike the list fields of sibling beans; setBatchs stores the caller's map
     * reference, and its boxed Integer values can be null, so unboxing them to int can throw.
     */
    private Map<String,Integer> batchs;
    /**
     * Reads 0 when never set, which cannot be told apart from a real count of zero.
     */
    private int existnum;
    private String typename;
    private String brandname;
    private String seriesname;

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

    public String getGpid() {
        return gpid;
    }

    public void setGpid(String gpid) {
        this.gpid = gpid;
    }

    public String getIscl() {
        return iscl;
    }

    public void setIscl(String iscl) {
        this.iscl = iscl;
    }

    public String getBatch() {
        return batch;
    }

    public void setBatch(String batch) {
        this.batch = batch;
    }

    public int getExistnum() {
        return existnum;
    }

    public void setExistnum(int existnum) {
        this.existnum = existnum;
    }

    public String getTypename() {
        return typename;
    }

    public void setTypename(String typename) {
        this.typename = typename;
    }

    public String getBrandname() {
        return brandname;
    }

    public void setBrandname(String brandname) {
        this.brandname = brandname;
    }

    public String getSeriesname() {
        return seriesname;
    }

    public void setSeriesname(String seriesname) {
        this.seriesname = seriesname;
    }

    public Map<String, Integer> getBatchs() {
        return batchs;
    }

    public void setBatchs(Map<String, Integer> batchs) {
        this.batchs = batchs;
    }
}
