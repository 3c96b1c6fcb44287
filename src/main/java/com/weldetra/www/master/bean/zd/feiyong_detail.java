package com.weldetra.www.master.bean.zd;

import com.weldetra.www.master.bean.CashExpenses;

/**
 * An expense form as the store terminal sees it: the CashExpenses form plus the supplier name and state.
 */
public class feiyong_detail extends CashExpenses {
    private String cname;
    private String state;

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
