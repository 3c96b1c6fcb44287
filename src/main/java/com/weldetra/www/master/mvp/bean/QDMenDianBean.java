package com.weldetra.www.master.mvp.bean;

import java.util.List;

public class QDMenDianBean {
    private List<PoListBean> poList;
    private List<SignBean> sign;
    private List<StopPointListBean> stopPointList;

    public List<PoListBean> getPoList() {
        return poList;
    }

    public void setPoList(List<PoListBean> poList) {
        this.poList = poList;
    }

    public List<SignBean> getSign() {
        return sign;
    }

    public void setSign(List<SignBean> sign) {
        this.sign = sign;
    }

    public List<StopPointListBean> getStopPointList() {
        return stopPointList;
    }

    public void setStopPointList(List<StopPointListBean> stopPointList) {
        this.stopPointList = stopPointList;
    }

    public static class PoListBean {
        private double lat;
        private double lng;

        public double getLat() {
            return lat;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        public double getLng() {
            return lng;
        }

        public void setLng(double lng) {
            this.lng = lng;
        }
    }

    public static class SignBean {
        private String cname;
        private double latitude;
        private double longitude;
        private String duration;
        private String intotimeStr;
        private String outtimeStr;
        private double xse;
        private double xte;

        public String getCname() {
            return cname;
        }

        public void setCname(String cname) {
            this.cname = cname;
        }

        public double getLatitude() {
            return latitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }

        public String getDuration() {
            return duration;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public String getIntotimeStr() {
            return intotimeStr;
        }

        public void setIntotimeStr(String intotimeStr) {
            this.intotimeStr = intotimeStr;
        }

        public String getOuttimeStr() {
            return outtimeStr;
        }

        public void setOuttimeStr(String outtimeStr) {
            this.outtimeStr = outtimeStr;
        }

        public double getXse() {
            return xse;
        }

        public void setXse(double xse) {
            this.xse = xse;
        }

        public double getXte() {
            return xte;
        }

        public void setXte(double xte) {
            this.xte = xte;
        }
    }

    public static class StopPointListBean {
        private double lat;
        private double lng;
        private String intoTime;
        private String outTime;
        private String stopTime;

        public double getLat() {
            return lat;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        public double getLng() {
            return lng;
        }

        public void setLng(double lng) {
            this.lng = lng;
        }

        public String getIntoTime() {
            return intoTime;
        }

        public void setIntoTime(String intoTime) {
            this.intoTime = intoTime;
        }

        public String getOutTime() {
            return outTime;
        }

        public void setOutTime(String outTime) {
            this.outTime = outTime;
        }

        public String getStopTime() {
            return stopTime;
        }

        public void setStopTime(String stopTime) {
            this.stopTime = stopTime;
        }
    }
}
