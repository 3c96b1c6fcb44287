/*
 * Pairs a Goods2PDA and a SaleGoods2PDA with a list of Car_Goods_amount entries, a batch text and
 * a selection count. The only logic is in setSaleGoods2PDA, which copies the sale goods' batch
 * into this bean when that batch is non-empty. The order of setBatch and setSaleGoods2PDA calls
 * therefore decides which batch remains.
 */
package com.weldetra.www.master.mvp.bean;

import android.text.TextUtils;

import com.weldetra.www.master.bean.Car_Goods_amount;
import com.weldetra.www.master.bean.Goods2PDA;
import com.weldetra.www.master.bean.SaleGoods2PDA;

import java.util.ArrayList;

public class ShowBorrowRetrunBean {

    private Goods2PDA goods2PDA;
    private SaleGoods2PDA saleGoods2PDA;
    /**
     * Public as well as exposed through accessors, so code can replace it without going through
     * setCar_amounts.
     */
    public ArrayList<Car_Goods_amount> car_amounts;

    private String batch;//销售车批次

    /**
     * Starts at 0 and changes only through setSelectNum.
     */
    private int selectNum = 0;

    public String getBatch() {
        return batch;
    }

    public void setBatch(String batch) {
        this.batch = batch;
    }

    public SaleGoods2PDA getSaleGoods2PDA() {
        return saleGoods2PDA;
    }

    public void setSaleGoods2PDA(SaleGoods2PDA saleGoods2PDA) {

        // TextUtils.isEmpty treats null and "" alike, so an empty batch leaves any earlier value
        // in place. A null argument throws a NullPointerException here before anything is stored.
        if (!TextUtils.isEmpty(saleGoods2PDA.getBatch())){
            batch = saleGoods2PDA.getBatch();
        }

        // Stored after the batch copy; a later setBatch call overrides the copied batch.
        this.saleGoods2PDA = saleGoods2PDA;
    }

    public ArrayList<Car_Goods_amount> getCar_amounts() {
        return car_amounts;
    }

    public void setCar_amounts(ArrayList<Car_Goods_amount> car_amounts) {
        this.car_amounts = car_amounts;
    }

    public Goods2PDA getGoods2PDA() {
        return goods2PDA;
    }

    public void setGoods2PDA(Goods2PDA goods2PDA) {
        this.goods2PDA = goods2PDA;
    }

    public int getSelectNum() {
        return selectNum;
    }

    public void setSelectNum(int selectNum) {
        this.selectNum = selectNum;
    }
}
