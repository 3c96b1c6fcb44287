package com.weldetra.www.master.bean.kuguan;

import java.io.Serializable;
import java.util.List;

public class KuGuanPage implements Serializable {
    private int totalPage;
    private List<kuguan_diaobo_bean> resultList;

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public List<kuguan_diaobo_bean> getResultList() {
        return resultList;
    }

    public void setResultList(List<kuguan_diaobo_bean> resultList) {
        this.resultList = resultList;
    }
}
