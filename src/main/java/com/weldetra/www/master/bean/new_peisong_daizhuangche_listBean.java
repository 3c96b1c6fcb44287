/*
 * Holds one row of the waiting-to-load list: salesperson id, warehouse id and name, two goods
 * counts, pick time, a vehicle restriction with its name, and the total money. The counts are
 * Strings while pick time is a long and money a double, so callers convert the counts before any
 * arithmetic.
 */
package com.weldetra.www.master.bean;

import java.io.Serializable;

/**
 * 待装车bean
 */

public class new_peisong_daizhuangche_listBean implements Serializable {
    private String csid ; // 业务员id
    /**
     * Both counts here are Strings and may be null, so parse them before summing or comparing.
     */
    private String goods_num ; // 货物束数

    private String type_id ; // 货物种类数量


    public String getType_id() {
        return type_id;
    }

    public void setType_id(String type_id) {
        this.type_id = type_id;
    }

    public String getCsid() {
        return csid;
    }

    public void setCsid(String csid) {
        this.csid = csid;
    }

    public String getStorage_id() {
        return storage_id;
    }

    public void setStorage_id(String storage_id) {
        this.storage_id = storage_id;
    }

    public String getStorage_name() {
        return storage_name;
    }

    public void setStorage_name(String storage_name) {
        this.storage_name = storage_name;
    }

    public String getGoods_num() {
        return goods_num;
    }

    public void setGoods_num(String goods_num) {
        this.goods_num = goods_num;
    }

    public long getPick_time() {
        return pick_time;
    }

    public void setPick_time(long pick_time) {
        this.pick_time = pick_time;
    }

    public String getMarki() {
        return marki;
    }

    public void setMarki(String marki) {
        this.marki = marki;
    }

    public String getMarki_name() {
        return marki_name;
    }

    public void setMarki_name(String marki_name) {
        this.marki_name = marki_name;
    }

    public double getTotal_money() {
        return total_money;
    }

    public void setTotal_money(double total_money) {
        this.total_money = total_money;
    }

    private String storage_id ;// 仓库id
    private String storage_name ; // 仓库名称

    /**
     * Pick time as a long; reads 0 when never set.
     */
    private long pick_time ; // 拣货时间
    /**
     * The restriction code and its display name are separate fields, and this class does not keep
     * them in step.
     */
    private String marki ; // 车辆限制
    private String marki_name ; // 限制名称
    private double total_money ; // 货物总金额
}
