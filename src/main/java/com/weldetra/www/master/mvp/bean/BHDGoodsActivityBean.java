/*
 * Models a three-level nested record of plain mutable holders with no logic. The outer envelope
 * carries a code, interface status, message and a ResponseBean. The ResponseBean carries its own
 * message and status plus a list of DataBean goods entries, and each DataBean carries a list of
 * UnitListBean entries. Callers read down the tree, for example
 * getResponse().getData().get(i).getUnitList().get(j), and need a null check at every step,
 * because no level assigns a default object or list. Every level implements Serializable, so the
 * whole tree can go through Java object serialization, as long as each non-transient field's
 * runtime value is serializable too.
 */
package com.weldetra.www.master.mvp.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A new instance returns null from all four getters until the matching setter runs. No getter
 * validates or converts anything, so a code or status string comes back exactly as it was set.
 */
public class BHDGoodsActivityBean implements Serializable{

    private String code;
    private String interfaceStatus;
    private String message;
    /**
     * This is the only link to the goods list. A caller that reaches data through getResponse()
     * must first check that it is not null.
     */
    private ResponseBean response;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getInterfaceStatus() {
        return interfaceStatus;
    }

    public void setInterfaceStatus(String interfaceStatus) {
        this.interfaceStatus = interfaceStatus;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Returns the same ResponseBean object held in the field, not a copy, so changes made through
     * the returned object also change this envelope.
     */
    public ResponseBean getResponse() {
        return response;
    }

    public void setResponse(ResponseBean response) {
        this.response = response;
    }

    /**
     * The second level of the tree. Its resStatus and resMessage are stored separately from the
     * outer code, interfaceStatus and message, and no method keeps the two pairs consistent.
     */
    public static class ResponseBean implements Serializable{

        private String resMessage;
        private String resStatus;
        /**
         * setData stores the list it is given and getData returns that same list, so adding or
         * removing entries through either side changes this bean. Java serialization of this bean
         * succeeds only when the runtime List type is itself serializable, as ArrayList is. A
         * plain unserializable List implementation makes writeObject throw
         * NotSerializableException.
         */
        private List<DataBean> data;

        public String getResMessage() {
            return resMessage;
        }

        public void setResMessage(String resMessage) {
            this.resMessage = resMessage;
        }

        public String getResStatus() {
            return resStatus;
        }

        public void setResStatus(String resStatus) {
            this.resStatus = resStatus;
        }

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * One goods entry. Int fields default to 0 and String, Object and List fields default to
         * null. Because of that, a 0 from getGbrandId or getStatus cannot be told apart from a
         * value that was never set.
         */
        public static class DataBean implements Serializable{

            private String createTime;
            /**
             * These Object-typed fields accept any value, as do orderByColumn, orderByStyle,
             * pageNum, pageSize and unitJsonStr. Whatever is stored in them must also be
             * Serializable, or serializing the enclosing tree fails. Callers must cast or check
             * the type before using the value.
             */
            private Object createTimeBegin;
            private Object createTimeEnd;
            private int csStatus;
            private int enterpriseId;
            private int gbrandId;
            private String gbrandName;
            private int gclassificationId;
            private String gclassificationName;
            private String goodsArticleNumber;
            private String goodsCode;
            /**
             * goodsIsEnable and goodsIsEnableStr are independent fields. For example,
             * setGoodsIsEnable(1) leaves getGoodsIsEnableStr() returning its previous value, so
             * code that changes one has to set the other itself.
             */
            private int goodsIsEnable;
            private String goodsIsEnableStr;
            /**
             * The max and min storage values are stored as given, and no method checks their
             * order. For example, setGoodsMinWarehousestorage(50) followed by
             * setGoodsMaxWarehousestorage(10) keeps 50 and 10.
             */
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
            /**
             * This entry's own id, kept apart from gbrandId, gclassificationId and gseriesId. No
             * method relates it to the goodsInfoId of its units.
             */
            private int id;
            private Object orderByColumn;
            private Object orderByStyle;
            private Object pageNum;
            private Object pageSize;
            private int status;
            private Object unitJsonStr;
            /**
             * The unit list is null until setUnitList runs. getUnitList returns the stored list
             * itself, so edits through it change this entry.
             */
            private List<UnitListBean> unitList;

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public Object getCreateTimeBegin() {
                return createTimeBegin;
            }

            public void setCreateTimeBegin(Object createTimeBegin) {
                this.createTimeBegin = createTimeBegin;
            }

            public Object getCreateTimeEnd() {
                return createTimeEnd;
            }

            public void setCreateTimeEnd(Object createTimeEnd) {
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
             * One unit option of a goods entry: prices, ratio, level, bar code, weight and volume.
             * It implements Serializable so that a DataBean holding a list of these can be
             * serialized.
             */
            public static class UnitListBean implements Serializable {

                /**
                 * The price, volume and weight fields are doubles and default to 0.0. They can
                 * hold fractional values such as 12.5, within the usual double precision.
                 */
                private double costPrice;
                private int gbuId;
                private String gbuName;
                private int goodsInfoId;
                private double gusAdvicePrice;
                private String gusBarCode;
                private int gusLevel;
                private int gusRatio;
                private double gusVolume;
                private double gusWeight;
                private double highPrice;
                private int id;
                /**
                 * Unlike the other price fields, initialCostPrice is an Object and defaults to
                 * null, so arithmetic needs a null check and a cast first.
                 */
                private Object initialCostPrice;
                private double lowerPrice;

                /**
                 * These accessors appear before the field they use. Java lets a method refer to a
                 * field declared later in the class, so this order changes nothing.
                 */
                public int getSelectNum() {
                    return selectNum;
                }

                public void setSelectNum(int selectNum) {
                    this.selectNum = selectNum;
                }

                /**
                 * Starts at 0 and changes only through setSelectNum. An increment is a read
                 * followed by a set, for example setSelectNum(getSelectNum() + 1) going from 2 to
                 * 3, and that pair is not atomic if two threads share one instance.
                 */
                private int selectNum;
                private double tradePrice;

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

                public double getGusAdvicePrice() {
                    return gusAdvicePrice;
                }

                public void setGusAdvicePrice(double gusAdvicePrice) {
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

                public double getGusVolume() {
                    return gusVolume;
                }

                public void setGusVolume(double gusVolume) {
                    this.gusVolume = gusVolume;
                }

                public double getGusWeight() {
                    return gusWeight;
                }

                public void setGusWeight(double gusWeight) {
                    this.gusWeight = gusWeight;
                }

                public double getHighPrice() {
                    return highPrice;
                }

                public void setHighPrice(double highPrice) {
                    this.highPrice = highPrice;
                }

                /**
                 * The unit's own id, separate from goodsInfoId and from the enclosing DataBean's
                 * id. No code here checks that goodsInfoId matches that enclosing id.
                 */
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

                public double getLowerPrice() {
                    return lowerPrice;
                }

                public void setLowerPrice(double lowerPrice) {
                    this.lowerPrice = lowerPrice;
                }

                public double getTradePrice() {
                    return tradePrice;
                }

                public void setTradePrice(double tradePrice) {
                    this.tradePrice = tradePrice;
                }
            }
        }
    }



}
