/*
 * getAlsoGoodsLeave relates to SaleGoods2PDA rows and toAddBorrowReturn to a String result. Both
 * take string HashMaps, return void, and report back only through the View, which has one String
 * error callback.
 */
package com.weldetra.www.master.mvp.contract.activity;

import com.weldetra.www.master.bean.SaleGoods2PDA;
import com.weldetra.www.master.mvp.base.BasePresenter;
import com.weldetra.www.master.mvp.base.BaseView;

import java.util.HashMap;
import java.util.List;

public interface BorrowReturnAddActivityContract {

    interface View extends BaseView {
        void showErrorData(String data);

        void showSuccessData(String data);

        void showGetAlsoGoodsLeave(List<SaleGoods2PDA> data);
    }

    interface Presenter extends BasePresenter<BorrowReturnAddActivityContract.View> {
        void getAlsoGoodsLeave(HashMap<String,String> map);

        void toAddBorrowReturn(HashMap<String,String>map);
    }

}
