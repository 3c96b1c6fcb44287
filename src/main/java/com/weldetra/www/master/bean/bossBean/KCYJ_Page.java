package com.weldetra.www.master.bean.bossBean;

import java.io.Serializable;
import java.util.List;

public class KCYJ_Page implements Serializable {
    private int total;
    private List<KCYJ_Bean> rows;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<KCYJ_Bean> getRows() {
        return rows;
    }

    public void setRows(List<KCYJ_Bean> rows) {
        this.rows = rows;
    }
}
