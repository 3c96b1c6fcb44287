/*
 * MVP contract with four Presenter requests, each taking a string-keyed parameter map. They are
 * answered through five View callbacks that carry strings, lists of Car_Goods_amount or
 * UpdateTHDDActivityBean, or an error message.
 */
package com.weldetra.www.master.mvp.contract.activity;

import com.weldetra.www.master.bean.Car_Goods_amount;
import com.weldetra.www.master.mvp.base.BasePresenter;
import com.weldetra.www.master.mvp.base.BaseView;
import com.weldetra.www.master.mvp.bean.UpdateTHDDActivityBean;

import java.util.HashMap;
import java.util.List;

public interface UpdateTHDDActivityContract {
    interface View extends BaseView{

        void showSuccessData(String xPXActivityBean);

        /**
         * Both this and showSuccessData carry a plain String, so the method called, not the
         * payload type, separates the two outcomes.
         */
        void showSuccessFinishData(String xPXActivityBean);


        void showSuccessStorageGoodsData(List<Car_Goods_amount> xPXActivityBean);


        void showSalesDetailListData(List<UpdateTHDDActivityBean> xPXActivityBean);

        /**
         * Shared by all four requests; nothing in the signature identifies which one failed.
         */
        void showErrorData(String errorMessage);
    }

    interface Presenter extends BasePresenter<View> {

        void updateTHDD(HashMap<String, String> data);

        void finishTHDD(HashMap<String, String> data);

        void getStorageGoods(HashMap<String, String> data);

        void salesReturnDetailList(HashMap<String, String> data);
    }
}
