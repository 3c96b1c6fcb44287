package com.weldetra.www.master.mvp.bean;

import java.io.Serializable;
import java.util.List;

public class CunHuoDanGoodsBean {
    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }

    public static class RowsBean implements Serializable {
        private String gpid;
        private String cname;
        private List<UnitListBean> unitList;

        public String getGpid() {
            return gpid;
        }

        public void setGpid(String gpid) {
            this.gpid = gpid;
        }

        public String getCname() {
            return cname;
        }

        public void setCname(String cname) {
            this.cname = cname;
        }

        public List<UnitListBean> getUnitList() {
            return unitList;
        }

        public void setUnitList(List<UnitListBean> unitList) {
            this.unitList = unitList;
        }

        public static class UnitListBean implements Serializable {
            private String gpid;
            private String gsid;
            private String gpuid;
            private String gsuid;
            private String unit_name;
            private double price0;
            private int selectNum;

            public String getGpid() {
                return gpid;
            }

            public void setGpid(String gpid) {
                this.gpid = gpid;
            }

            public String getGsid() {
                return gsid;
            }

            public void setGsid(String gsid) {
                this.gsid = gsid;
            }

            public String getGpuid() {
                return gpuid;
            }

            public void setGpuid(String gpuid) {
                this.gpuid = gpuid;
            }

            public String getGsuid() {
                return gsuid;
            }

            public void setGsuid(String gsuid) {
                this.gsuid = gsuid;
            }

            public String getUnit_name() {
                return unit_name;
            }

            public void setUnit_name(String unit_name) {
                this.unit_name = unit_name;
            }

            public double getPrice0() {
                return price0;
            }

            public void setPrice0(double price0) {
                this.price0 = price0;
            }

            public int getSelectNum() {
                return selectNum;
            }

            public void setSelectNum(int selectNum) {
                this.selectNum = selectNum;
            }
        }
    }
}
