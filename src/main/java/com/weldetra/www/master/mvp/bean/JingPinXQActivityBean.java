/*
 * Carries the detail of a single record. It has the fields of JingPinListActivityBean except
 * fileInfoList, plus cusname and address, and holds displayState as an int. Accessors pass values
 * through, except the start, end and upload time getters. Those turn a stored epoch-millisecond
 * string into yyyy-MM-dd text and fall back to "" on null, empty or unparsable input. Setters
 * store raw strings, so getter output cannot round-trip through them.
 */
package com.weldetra.www.master.mvp.bean;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class JingPinXQActivityBean {

    private String displayState_str;//状态描述

        private String cid;
        private String cname;
        private String brand;
        private String product;
        private String stype;
        private String actname;
        private String acttime_start;
        private String acttime_end;
        /**
         * An int, so an absent value reads as 0 rather than null, unlike the String field of the
         * same name in JingPinListActivityBean.
         */
        private int displayState;
        private String uploader;
        private String uploadtime;
        private String customer_id;
        private String enterprise_id;
        private String scontent;
        private List<String> urlList;
        private List<String> eurlList;
        private List<String> surlList;

        private String cusname;
        private String address;

    public String getDisplayState_str() {
        return displayState_str;
    }

    public void setDisplayState_str(String displayState_str) {
        this.displayState_str = displayState_str;
    }

    public String getCid() {
            return cid;
        }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getActname() {
        return actname;
    }

    public void setActname(String actname) {
        this.actname = actname;
    }

    /**
     * BigDecimal accepts plain, fractional and exponent text; for "1.5E3", longValue gives 1500,
     * which is read as milliseconds after the epoch and formatted in the default time zone. Any
     * exception during parsing or formatting returns "".
     */
    public String getActtime_start() {
        if (acttime_start!=null&&acttime_start.length()>0){
            BigDecimal b = null;
            try {
                b = new BigDecimal(acttime_start);
                // Built per call and never reused, so concurrent getter calls share no formatter
                // state.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                return format.format(new Date(b.longValue()));
            }catch (Exception e){
                return "";
            }
        }else {
            return "";
        }
    }

    /**
     * Takes the raw millisecond string; storing already formatted date text here makes
     * getActtime_start return "".
     */
    public void setActtime_start(String acttime_start) {
        this.acttime_start = acttime_start;
    }

    /**
     * Mirrors getActtime_start for acttime_end; each of the two values is converted on its own.
     */
    public String getActtime_end() {
        if (acttime_end!=null&&acttime_end.length()>0){
            BigDecimal b = null;
            try {
                b = new BigDecimal(acttime_end);
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                return format.format(new Date(b.longValue()));
            }catch (Exception e){
                return "";
            }
        }else {
            return "";
        }
    }

    public void setActtime_end(String acttime_end) {
        this.acttime_end = acttime_end;
    }

    public String getUploader() {
        return uploader;
    }

    public void setUploader(String uploader) {
        this.uploader = uploader;
    }

    /**
     * Same conversion for uploadtime; setUploadtime below assigns the raw value it reads.
     */
    public String getUploadtime() {
        if (uploadtime!=null&&uploadtime.length()>0){
            BigDecimal b = null;
            try {
                b = new BigDecimal(uploadtime);
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                return format.format(new Date(b.longValue()));
            }catch (Exception e){
                return "";
            }
        }else {
            return "";
        }
    }

    public void setUploadtime(String uploadtime) {
        this.uploadtime = uploadtime;
    }

    public String getCusname() {
        return cusname;
    }

    public void setCusname(String cusname) {
        this.cusname = cusname;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }


        public String getEnterprise_id() {
            return enterprise_id;
        }

    public void setEnterprise_id(String enterprise_id) {
        this.enterprise_id = enterprise_id;
    }

    public String getScontent() {
        return scontent;
    }

    public void setScontent(String scontent) {
        this.scontent = scontent;
    }

    public String getProduct() {
        return product;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public String getStype() {
        return stype;
    }

    public void setStype(String stype) {
        this.stype = stype;
    }

    public String getCustomer_id() {
        return customer_id;
    }

    public void setCustomer_id(String customer_id) {
        this.customer_id = customer_id;
    }

    /**
     * Returns 0 when the field was never set, since int defaults to zero.
     */
    public int getDisplayState() {
            return displayState;
        }

    public void setDisplayState(int displayState) {
        this.displayState = displayState;
    }

    /**
     * Returns the stored reference itself, null until setUrlList runs; changes made to the
     * returned list show up in this bean.
     */
    public List<String> getUrlList() {
            return urlList;
        }

    public void setUrlList(List<String> urlList) {
        this.urlList = urlList;
    }

    public List<String> getEurlList() {
        return eurlList;
    }

    public void setEurlList(List<String> eurlList) {
        this.eurlList = eurlList;
    }

    public List<String> getSurlList() {
        return surlList;
    }

    public void setSurlList(List<String> surlList) {
        this.surlList = surlList;
    }
}
