/*
 * Holds one list entry as plain fields with getters and setters. Most accessors pass values
 * through unchanged, but the three time getters turn a stored epoch-millisecond string into
 * yyyy-MM-dd text. Those getters return a different form than their setters take, so a value read
 * from a getter cannot go back into the setter: formatted date text fails the numeric parse and
 * later reads as "". The four List fields are stored and returned as the same references and stay
 * null until set.
 */
package com.weldetra.www.master.mvp.bean;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class JingPinListActivityBean {

    private String actname;
    /**
     * Expected to hold a decimal string of epoch milliseconds, which getActtime_start converts on
     * every read.
     */
    private String acttime_start;
    private String acttime_end;

    private String cid;
    private String cname;
    private String brand;
    private String product;
    private String stype;
    private String uploader;
    /**
     * Raw millisecond text like the other time fields; only getUploadtime reads it, and it formats
     * the value.
     */
    private String uploadtime;
    private String customer_id;
    private String enterprise_id;
    private String scontent;
    /**
     * Kept as text here, while JingPinXQActivityBean holds the same-named value as an int.
     */
    private String displayState;
    private String displayState_str;//状态描述
    private List<String> urlList;
    private List<String> eurlList;
    private List<String> surlList;
    private List<String> fileInfoList;

    public String getDisplayState() {
        return displayState;
    }

    public void setDisplayState(String displayState) {
        this.displayState = displayState;
    }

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
     * Parses the stored text with BigDecimal, so plain, fractional and exponent forms such as
     * "1.5E3" are accepted. longValue drops any fraction, so "86400000.7" becomes 86400000 ms, one
     * day after the epoch. The Date is then formatted in the device's default time zone. Null,
     * empty or non-numeric text yields "" instead of throwing.
     */
    public String getActtime_start() {
        if (acttime_start!=null&&acttime_start.length()>0){
            BigDecimal b = null;
            try {
                b = new BigDecimal(acttime_start);
                // A formatter is created for each call rather than shared, since SimpleDateFormat
                // keeps mutable state while formatting.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                // longValue does not fail on values outside the long range; it keeps only the
                // low-order 64 bits, so such input still formats to some date rather than "".
                return format.format(new Date(b.longValue()));
            }catch (Exception e){
                return "";
            }
        }else {
            return "";
        }
    }

    /**
     * Same conversion as getActtime_start, applied to acttime_end on its own.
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

    /**
     * Same millisecond-to-date conversion, applied to uploadtime.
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


    /**
     * Stores the raw text without conversion; pass the millisecond string, not the yyyy-MM-dd text
     * the getter returns.
     */
    public void setActtime_start(String acttime_start) {
        this.acttime_start = acttime_start;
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

    public List<String> getFileInfoList() {
        return fileInfoList;
    }

    public void setFileInfoList(List<String> fileInfoList) {
        this.fileInfoList = fileInfoList;
    }
}
