/*
 * Holds one goods entry with its unit list as a top-level class that does not implement
 * Serializable. It has the same field names as the nested goods entry in the activity response
 * bean, but some types differ. createTimeBegin and createTimeEnd are Strings here, and most unit
 * prices and sizes are ints. There are only getters and setters, with no validation, copying or
 * calculation, so each getter returns exactly the last value set, or the Java default.
 */
package com.weldetra.www.master.mvp.bean;

import java.util.List;

public class BHDGoodsSelectActivityBean {

    /**
     * Int fields default to 0, and String, Object and List fields default to null, so a fresh
     * instance reports 0 for every id and status.
     */
    private String createTime;
    private String createTimeBegin;
    private String createTimeEnd;
    private int csStatus;
    private int enterpriseId;
    private int gbrandId;
    private String gbrandName;
    private int gclassificationId;
    private String gclassificationName;
    private String goodsArticleNumber;
    private String goodsCode;
    private int goodsIsEnable;
    private String goodsIsEnableStr;
    private int goodsMaxWarehousestorage;
    private int goodsMinWarehousestorage;
    private String goodsName;
    private String goodsPicPath;
    private String goodsRate;
    private String goodsShelfLife;
    private String goodsStandard;
    private int gsStatus;
    private int gseriesId;
    private String gseriesName;
    private int id;
    private Object orderByColumn;
    private Object orderByStyle;
    /**
     * pageNum and pageSize are Objects, so any value type can be stored in them. Code that pages
     * with them must cast them and check them for null first.
     */
    private Object pageNum;
    private Object pageSize;
    private int status;
    private Object unitJsonStr;
    /**
     * Null until setUnitList runs. getUnitList returns the stored list itself rather than a copy,
     * so edits through it change this entry.
     */
    private List<UnitListBean> unitList;

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * The field is a String, but this getter is declared to return Object. Callers therefore need
     * a cast to use it as text, unlike getCreateTimeEnd, which returns a String.
     */
    public Object getCreateTimeBegin() {
        return createTimeBegin;
    }

    public void setCreateTimeBegin(String createTimeBegin) {
        this.createTimeBegin = createTimeBegin;
    }

    public String getCreateTimeEnd() {
        return createTimeEnd;
    }

    public void setCreateTimeEnd(String createTimeEnd) {
        this.createTimeEnd = createTimeEnd;
    }

    public int getCsStatus() {
        return csStatus;
    }

    public void setCsStatus(int csStatus) {
        this.csStatus = csStatus;
    }

    public int getEnterpriseId() {
        return enterpriseId;
    }

    public void setEnterpriseId(int enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public int getGbrandId() {
        return gbrandId;
    }

    public void setGbrandId(int gbrandId) {
        this.gbrandId = gbrandId;
    }

    public String getGbrandName() {
        return gbrandName;
    }

    public void setGbrandName(String gbrandName) {
        this.gbrandName = gbrandName;
    }

    public int getGclassificationId() {
        return gclassificationId;
    }

    public void setGclassificationId(int gclassificationId) {
        this.gclassificationId = gclassificationId;
    }

    public String getGclassificationName() {
        return gclassificationName;
    }

    public void setGclassificationName(String gclassificationName) {
        this.gclassificationName = gclassificationName;
    }

    public String getGoodsArticleNumber() {
        return goodsArticleNumber;
    }

    public void setGoodsArticleNumber(String goodsArticleNumber) {
        this.goodsArticleNumber = goodsArticleNumber;
    }

    public String getGoodsCode() {
        return goodsCode;
    }

    public void setGoodsCode(String goodsCode) {
        this.goodsCode = goodsCode;
    }

    public int getGoodsIsEnable() {
        return goodsIsEnable;
    }

    public void setGoodsIsEnable(int goodsIsEnable) {
        this.goodsIsEnable = goodsIsEnable;
    }

    public String getGoodsIsEnableStr() {
        return goodsIsEnableStr;
    }

    public void setGoodsIsEnableStr(String goodsIsEnableStr) {
        this.goodsIsEnableStr = goodsIsEnableStr;
    }

    public int getGoodsMaxWarehousestorage() {
        return goodsMaxWarehousestorage;
    }

    public void setGoodsMaxWarehousestorage(int goodsMaxWarehousestorage) {
        this.goodsMaxWarehousestorage = goodsMaxWarehousestorage;
    }

    public int getGoodsMinWarehousestorage() {
        return goodsMinWarehousestorage;
    }

    public void setGoodsMinWarehousestorage(int goodsMinWarehousestorage) {
        this.goodsMinWarehousestorage = goodsMinWarehousestorage;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsPicPath() {
        return goodsPicPath;
    }

    public void setGoodsPicPath(String goodsPicPath) {
        this.goodsPicPath = goodsPicPath;
    }

    public String getGoodsRate() {
        return goodsRate;
    }

    public void setGoodsRate(String goodsRate) {
        this.goodsRate = goodsRate;
    }

    public String getGoodsShelfLife() {
        return goodsShelfLife;
    }

    public void setGoodsShelfLife(String goodsShelfLife) {
        this.goodsShelfLife = goodsShelfLife;
    }

    public String getGoodsStandard() {
        return goodsStandard;
    }

    public void setGoodsStandard(String goodsStandard) {
        this.goodsStandard = goodsStandard;
    }

    public int getGsStatus() {
        return gsStatus;
    }

    public void setGsStatus(int gsStatus) {
        this.gsStatus = gsStatus;
    }

    public int getGseriesId() {
        return gseriesId;
    }

    public void setGseriesId(int gseriesId) {
        this.gseriesId = gseriesId;
    }

    public String getGseriesName() {
        return gseriesName;
    }

    public void setGseriesName(String gseriesName) {
        this.gseriesName = gseriesName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Object getOrderByColumn() {
        return orderByColumn;
    }

    public void setOrderByColumn(Object orderByColumn) {
        this.orderByColumn = orderByColumn;
    }

    public Object getOrderByStyle() {
        return orderByStyle;
    }

    public void setOrderByStyle(Object orderByStyle) {
        this.orderByStyle = orderByStyle;
    }

    public Object getPageNum() {
        return pageNum;
    }

    public void setPageNum(Object pageNum) {
        this.pageNum = pageNum;
    }

    public Object getPageSize() {
        return pageSize;
    }

    public void setPageSize(Object pageSize) {
        this.pageSize = pageSize;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Object getUnitJsonStr() {
        return unitJsonStr;
    }

    public void setUnitJsonStr(Object unitJsonStr) {
        this.unitJsonStr = unitJsonStr;
    }

    public List<UnitListBean> getUnitList() {
        return unitList;
    }

    public void setUnitList(List<UnitListBean> unitList) {
        this.unitList = unitList;
    }

    /**
     * One unit option of the goods entry. It holds the same fields as the nested unit type in the
     * activity response bean, but only costPrice is a double: the advice, high, lower and trade
     * prices, volume and weight are ints.
     */
    public static class UnitListBean {

        private double costPrice;
        private int gbuId;
        private String gbuName;
        private int goodsInfoId;
        /**
         * This and the other int price and size fields hold whole numbers only. Storing a double
         * takes an explicit cast that truncates, for example (int) 12.9 stores 12.
         */
        private int gusAdvicePrice;
        private String gusBarCode;
        private int gusLevel;
        private int gusRatio;
        private int gusVolume;
        private int gusWeight;
        private int highPrice;
        /**
         * The unit's own id, separate from goodsInfoId. No method here checks that goodsInfoId
         * matches the enclosing entry's id.
         */
        private int id;
        /**
         * An Object that defaults to null, unlike the numeric price fields. Callers must check for
         * null and cast before doing arithmetic with it.
         */
        private Object initialCostPrice;
        private int lowerPrice;
        private int tradePrice;

        /**
         * These accessors come before the field they use. Java resolves fields regardless of their
         * position in the class, so the order has no effect.
         */
        public int getSelectNum() {
            return selectNum;
        }

        public void setSelectNum(int selectNum) {
            this.selectNum = selectNum;
        }

        /**
         * Starts at 0 and changes only through setSelectNum. Nothing bounds it against a stock
         * value or any other field, so negative numbers and numbers of any size are stored as
         * given.
         */
        private int selectNum;


        public double getCostPrice() {
            return costPrice;
        }

        public void setCostPrice(double costPrice) {
            this.costPrice = costPrice;
        }

        public int getGbuId() {
            return gbuId;
        }

        public void setGbuId(int gbuId) {
            this.gbuId = gbuId;
        }

        public String getGbuName() {
            return gbuName;
        }

        public void setGbuName(String gbuName) {
            this.gbuName = gbuName;
        }

        public int getGoodsInfoId() {
            return goodsInfoId;
        }

        public void setGoodsInfoId(int goodsInfoId) {
            this.goodsInfoId = goodsInfoId;
        }

        public int getGusAdvicePrice() {
            return gusAdvicePrice;
        }

        public void setGusAdvicePrice(int gusAdvicePrice) {
            this.gusAdvicePrice = gusAdvicePrice;
        }

        public String getGusBarCode() {
            return gusBarCode;
        }

        public void setGusBarCode(String gusBarCode) {
            this.gusBarCode = gusBarCode;
        }

        public int getGusLevel() {
            return gusLevel;
        }

        public void setGusLevel(int gusLevel) {
            this.gusLevel = gusLevel;
        }

        public int getGusRatio() {
            return gusRatio;
        }

        public void setGusRatio(int gusRatio) {
            this.gusRatio = gusRatio;
        }

        public int getGusVolume() {
            return gusVolume;
        }

        public void setGusVolume(int gusVolume) {
            this.gusVolume = gusVolume;
        }

        public int getGusWeight() {
            return gusWeight;
        }

        public void setGusWeight(int gusWeight) {
            this.gusWeight = gusWeight;
        }

        public int getHighPrice() {
            return highPrice;
        }

        public void setHighPrice(int highPrice) {
            this.highPrice = highPrice;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public Object getInitialCostPrice() {
            return initialCostPrice;
        }

        public void setInitialCostPrice(Object initialCostPrice) {
            this.initialCostPrice = initialCostPrice;
        }

        public int getLowerPrice() {
            return lowerPrice;
        }

        public void setLowerPrice(int lowerPrice) {
            this.lowerPrice = lowerPrice;
        }

        public int getTradePrice() {
            return tradePrice;
        }

        public void setTradePrice(int tradePrice) {
            this.tradePrice = tradePrice;
        }
    }
}
