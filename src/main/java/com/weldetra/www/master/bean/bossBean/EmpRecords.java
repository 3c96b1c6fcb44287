/*
 * Pairs a list of GPSTrace entries with a list of EmpSign entries; the setters keep the given list
 * references, so later changes to those lists show through the getters.
 */
package com.weldetra.www.master.bean.bossBean;

import java.io.Serializable;
import java.util.List;

public class EmpRecords implements Serializable {
    private static final long serialVersionUID = 5023937784000240544L;
    private List<GPSTrace> gps;
    private List<EmpSign> sign;

    public List<GPSTrace> getGps() {
        return gps;
    }

    public void setGps(List<GPSTrace> gps) {
        this.gps = gps;
    }

    public List<EmpSign> getSign() {
        return sign;
    }

    public void setSign(List<EmpSign> sign) {
        this.sign = sign;
    }

}
