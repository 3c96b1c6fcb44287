/*
 * Serializable container pairing a list of zuobiao_data with a list of qiandao_data. Both lists
 * are null until set, and they are stored and returned by reference without copying.
 */
package com.weldetra.www.master.bean.xianlu;

import java.io.Serializable;
import java.util.List;

public class xianlu_data implements Serializable {

    private static final long serialVersionUID = -2610239329509781387L;
    /**
     * Package access, so classes in this package can also replace these lists directly.
     */
    List<zuobiao_data> listzuobiao;
    List<qiandao_data> qiandaolist;

    public List<qiandao_data> getQiandaolist() {
        return qiandaolist;
    }

    public void setQiandaolist(List<qiandao_data> qiandaolist) {
        this.qiandaolist = qiandaolist;
    }

    public List<zuobiao_data> getListzuobiao() {
        return listzuobiao;
    }

    public void setListzuobiao(List<zuobiao_data> listzuobiao) {
        this.listzuobiao = listzuobiao;
    }

}
