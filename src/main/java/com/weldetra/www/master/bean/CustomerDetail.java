package com.weldetra.www.master.bean;

import java.io.Serializable;
import java.util.Objects;

public class CustomerDetail implements Serializable {
    private String cid;
    private String scid;
    private String cname;
    private String ccode;
    private String phone;
    private double longitude;
    private double latitude;
    private String address;
    private String contact_people;
    private String contact_mobile;
    private String pricecode;
    private Double hight0;
    private Double hight1;
    private String mark;
    private int type;
    private String areaId;
    private String channelId;
    private String channelName;
    private String slevel;
    private String province;
    private String city;
    private double adv_received;
    private double adv_received_pt;
    private double receivables;
    private String lineid;
    private String isfz;
    private String number;
    private String bank_id;
    private String finalcsid;
    private String finalcsName;
    private transient boolean select;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getScid() {
        return scid;
    }

    public void setScid(String scid) {
        this.scid = scid;
    }

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public String getCcode() {
        return ccode;
    }

    public void setCcode(String ccode) {
        this.ccode = ccode;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getContact_people() {
        return contact_people;
    }

    public void setContact_people(String contact_people) {
        this.contact_people = contact_people;
    }

    public String getContact_mobile() {
        return contact_mobile;
    }

    public void setContact_mobile(String contact_mobile) {
        this.contact_mobile = contact_mobile;
    }

    public String getPricecode() {
        return pricecode;
    }

    public void setPricecode(String pricecode) {
        this.pricecode = pricecode;
    }

    public Double getHight0() {
        return hight0;
    }

    public void setHight0(Double hight0) {
        this.hight0 = hight0;
    }

    public Double getHight1() {
        return hight1;
    }

    public void setHight1(Double hight1) {
        this.hight1 = hight1;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getSlevel() {
        return slevel;
    }

    public void setSlevel(String slevel) {
        this.slevel = slevel;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public double getAdv_received() {
        return adv_received;
    }

    public void setAdv_received(double adv_received) {
        this.adv_received = adv_received;
    }

    public double getAdv_received_pt() {
        return adv_received_pt;
    }

    public void setAdv_received_pt(double adv_received_pt) {
        this.adv_received_pt = adv_received_pt;
    }

    public double getReceivables() {
        return receivables;
    }

    public void setReceivables(double receivables) {
        this.receivables = receivables;
    }

    public String getLineid() {
        return lineid;
    }

    public void setLineid(String lineid) {
        this.lineid = lineid;
    }

    public String getIsfz() {
        return isfz;
    }

    public void setIsfz(String isfz) {
        this.isfz = isfz;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getBank_id() {
        return bank_id;
    }

    public void setBank_id(String bank_id) {
        this.bank_id = bank_id;
    }

    public String getFinalcsid() {
        return finalcsid;
    }

    public void setFinalcsid(String finalcsid) {
        this.finalcsid = finalcsid;
    }

    public String getFinalcsName() {
        return finalcsName;
    }

    public void setFinalcsName(String finalcsName) {
        this.finalcsName = finalcsName;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    /**
     * Stores are the same when name and address are: a map search hit (no ids yet) matches the store
     * made from it, and hits repeated over pages and keywords are dropped.
     */
    @Override
    public int hashCode() {
        return Objects.hash(cname, address);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null || getClass() != obj.getClass())
            return false;
        CustomerDetail other = (CustomerDetail) obj;
        return Objects.equals(cname, other.cname) && Objects.equals(address, other.address);
    }
}
