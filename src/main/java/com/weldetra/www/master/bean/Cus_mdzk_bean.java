package com.weldetra.www.master.bean;

/**
 * A store row of the store-accounts list; its area (caid, caid_cname) is the cus_mdzk_quyu_bean it extends.
 */
public class Cus_mdzk_bean extends cus_mdzk_quyu_bean {
    private String ccode;
    private String cname;
    private String contact_people;
    private String contact_mobile;
    private double adv_received;
    private double receivables;
    private double my_receivables;
    private double my_skd;
    private double my_return;
    private double fyqk;

    public String getCcode() {
        return ccode;
    }

    public void setCcode(String ccode) {
        this.ccode = ccode;
    }

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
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

    public double getAdv_received() {
        return adv_received;
    }

    public void setAdv_received(double adv_received) {
        this.adv_received = adv_received;
    }

    public double getReceivables() {
        return receivables;
    }

    public void setReceivables(double receivables) {
        this.receivables = receivables;
    }

    public double getMy_receivables() {
        return my_receivables;
    }

    public void setMy_receivables(double my_receivables) {
        this.my_receivables = my_receivables;
    }

    public double getMy_skd() {
        return my_skd;
    }

    public void setMy_skd(double my_skd) {
        this.my_skd = my_skd;
    }

    public double getMy_return() {
        return my_return;
    }

    public void setMy_return(double my_return) {
        this.my_return = my_return;
    }

    public double getFyqk() {
        return fyqk;
    }

    public void setFyqk(double fyqk) {
        this.fyqk = fyqk;
    }
}
