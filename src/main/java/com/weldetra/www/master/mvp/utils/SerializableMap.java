/*
 * Wraps a HashMap from Integer keys to BHDGoodsActivityBean.ResponseBean.DataBean in a
 * Serializable holder; serializing works only if the values are serializable.
 */
package com.weldetra.www.master.mvp.utils;

import com.weldetra.www.master.mvp.bean.BHDGoodsActivityBean;

import java.io.Serializable;
import java.util.HashMap;

public class SerializableMap implements Serializable {
    private HashMap<Integer, BHDGoodsActivityBean.ResponseBean.DataBean> map;

    public HashMap<Integer, BHDGoodsActivityBean.ResponseBean.DataBean> getMap() {
        return map;
    }

    public void setMap(HashMap<Integer, BHDGoodsActivityBean.ResponseBean.DataBean> map) {
        this.map = map;
    }
}
