package com.weldetra.www.master.bean.zd;

import java.io.Serializable;
import java.util.LinkedHashMap;

public class CustomerZD implements Serializable {
    private String cid;
    private String tokenId;
    private String username;
    private String password;
    private String sysno;
    private String telno;
    private String kxbno;
    private String cname;
    private String imgurl;
    private String phone;
    private String address;
    private double latitude;
    private double longitude;
    private LinkedHashMap<String, String> suppliers;
    private Boolean isty;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getTokenId() {
        return tokenId;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getSysno() {
        return sysno;
    }

    public void setSysno(String sysno) {
        this.sysno = sysno;
    }

    public String getTelno() {
        return telno;
    }

    public void setTelno(String telno) {
        this.telno = telno;
    }

    public String getKxbno() {
        return kxbno;
    }

    public void setKxbno(String kxbno) {
        this.kxbno = kxbno;
    }

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public LinkedHashMap<String, String> getSuppliers() {
        return suppliers;
    }

    public void setSuppliers(LinkedHashMap<String, String> suppliers) {
        this.suppliers = suppliers;
    }

    public Boolean isIsty() {
        return isty;
    }

    public void setIsty(Boolean isty) {
        this.isty = isty;
    }
}
