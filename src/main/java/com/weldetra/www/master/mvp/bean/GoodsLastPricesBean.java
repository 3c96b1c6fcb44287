package com.weldetra.www.master.mvp.bean;

import java.util.List;

public class GoodsLastPricesBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String gpid;
        private String gpuid;
        private String scid;
        private double price;

        public String getGpid() {
            return gpid;
        }

        public void setGpid(String gpid) {
            this.gpid = gpid;
        }

        public String getGpuid() {
            return gpuid;
        }

        public void setGpuid(String gpuid) {
            this.gpuid = gpuid;
        }

        public String getScid() {
            return scid;
        }

        public void setScid(String scid) {
            this.scid = scid;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }
    }
}
