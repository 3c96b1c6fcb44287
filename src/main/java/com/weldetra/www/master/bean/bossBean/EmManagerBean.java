/*
 * Groups three EmManagerTotal counters, each stored and returned unchanged by its getter and
 * setter; a slot that was never set stays null, so callers must check it before reading its
 * counts.
 */
package com.weldetra.www.master.bean.bossBean;

import java.io.Serializable;

public class EmManagerBean implements Serializable {
    private EmManagerTotal time;
    private EmManagerTotal time1;
    private EmManagerTotal time2;

    public EmManagerTotal getTime() {
        return time;
    }

    public void setTime(EmManagerTotal time) {
        this.time = time;
    }

    public EmManagerTotal getTime1() {
        return time1;
    }

    public void setTime1(EmManagerTotal time1) {
        this.time1 = time1;
    }

    public EmManagerTotal getTime2() {
        return time2;
    }

    public void setTime2(EmManagerTotal time2) {
        this.time2 = time2;
    }
}
