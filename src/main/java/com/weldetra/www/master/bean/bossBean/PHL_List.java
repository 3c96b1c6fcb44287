package com.weldetra.www.master.bean.bossBean;

import java.io.Serializable;
import java.util.List;

public class PHL_List implements Serializable {
    private int pageIndex;
    private int totalPage;
    private List<PHL_Bean> resultList;

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public List<PHL_Bean> getResultList() {
        return resultList;
    }

    public void setResultList(List<PHL_Bean> resultList) {
        this.resultList = resultList;
    }
}
