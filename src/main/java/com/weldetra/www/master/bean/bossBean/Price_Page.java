package com.weldetra.www.master.bean.bossBean;

import java.io.Serializable;
import java.util.List;

public class Price_Page implements Serializable {
    private int total;
    private List<Price_Bean> rows;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<Price_Bean> getRows() {
        return rows;
    }

    public void setRows(List<Price_Bean> rows) {
        this.rows = rows;
    }
}
