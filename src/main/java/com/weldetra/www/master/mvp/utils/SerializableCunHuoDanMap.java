/*
 * Wraps a HashMap from String keys to CunHuoDanGoodsBean.RowsBean in a Serializable holder;
 * serializing works only if the values are serializable.
 */
package com.weldetra.www.master.mvp.utils;

import com.weldetra.www.master.mvp.bean.CunHuoDanGoodsBean;

import java.io.Serializable;
import java.util.HashMap;

public class SerializableCunHuoDanMap implements Serializable {
    private HashMap<String, CunHuoDanGoodsBean.RowsBean> map;

    public HashMap<String, CunHuoDanGoodsBean.RowsBean> getMap() {
        return map;
    }

    public void setMap(HashMap<String, CunHuoDanGoodsBean.RowsBean> map) {
        this.map = map;
    }
}
