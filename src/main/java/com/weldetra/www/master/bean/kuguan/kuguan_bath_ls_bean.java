/*
 * Non-serializable pair of a batch string and an int kc, which per its field comment may hold a
 * stock count or a gain or loss, so negative values are expected.
 */
package com.weldetra.www.master.bean.kuguan;

public class kuguan_bath_ls_bean {
    String bath;
    int kc;//库存或盈亏

    public String getBath() {
        return bath;
    }

    public void setBath(String bath) {
        this.bath = bath;
    }

    public int getKc() {
        return kc;
    }

    public void setKc(int kc) {
        this.kc = kc;
    }
}
