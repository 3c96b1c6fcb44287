/*
 * Records one saved document as a snapshot: the document object's class name, its Gson JSON, a
 * timestamp, a type label and a total amount, plus a selection flag. The four-argument constructor
 * fills all but the flag from a live object; the empty constructor leaves every field at its
 * default for code that fills fields afterwards.
 */
package com.weldetra.www.master.bean;

import android.content.Context;

import com.weldetra.www.master.util.myUtil;
import com.google.gson.Gson;

import java.io.Serializable;

/**
 * 单据记录
 */
public class danju_jl implements Serializable {

    private static final long serialVersionUID = -2212433919338687371L;

    String lx;//类型
    String f_name;//单据的bean 类名
    String jsons;//json格式数据
    long times;//时间戳
    double tot_je;//合计金额

    public double getTot_je() {
        return tot_je;
    }

    public void setTot_je(double tot_je) {
        this.tot_je = tot_je;
    }

    public String getLx() {
        return lx;
    }

    public void setLx(String lx) {
        this.lx = lx;
    }

    public String getF_name() {
        return f_name;
    }

    public void setF_name(String f_name) {
        this.f_name = f_name;
    }

    public String getJsons() {
        return jsons;
    }

    public void setJsons(String jsons) {
        this.jsons = jsons;
    }

    public long getTimes() {
        return times;
    }

    public void setTimes(long times) {
        this.times = times;
    }

    public boolean isSel() {
        return isSel;
    }

    public void setSel(boolean sel) {
        isSel = sel;
    }

    boolean isSel;//是否选中

    /**
     * object must not be null, since getClass is called on it first. Keeping the fully qualified
     * class name next to the JSON is enough to turn the JSON back into that class with Gson. The
     * JSON is taken once here, so later edits to object are not reflected.
     */
    public danju_jl(Context context, Object object, String lx, double tot_je) {
        //获取类的String
        f_name = object.getClass().getName();
        //获取json
        jsons = new Gson().toJson(object);
        //获取时间
        times = myUtil.getnowtimes(context);
        this.lx = lx;
        this.tot_je = tot_je;
    }

    public danju_jl() {
    }
}
