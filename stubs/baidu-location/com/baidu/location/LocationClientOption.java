// Stand-in for the Baidu location SDK (com.baidu.location, not served by any registry): the settings of a LocationClient; the scan span and isNeedAddress change what the stand-in does.
package com.baidu.location;

public class LocationClientOption {
    int scanSpan;
    boolean openGps, isNeedAddress, needDeviceDirect;
    String coorType;
    LocationMode locationMode;

    public enum LocationMode {
        Hight_Accuracy
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setLocationMode(LocationMode mode) {
        this.locationMode = mode;
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setNeedDeviceDirect(boolean needDeviceDirect) {
        this.needDeviceDirect = needDeviceDirect;
    }
}
