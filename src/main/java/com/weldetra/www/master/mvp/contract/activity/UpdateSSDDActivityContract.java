/*
 * MVP contract with six Presenter requests, each taking a string-keyed parameter map, and seven
 * View callbacks. The callbacks return plain strings, lists of Car_Goods_amount,
 * UpdateSSDDActivityBean or ZuhexiaoshouBean, or an error message.
 */
package com.weldetra.www.master.mvp.contract.activity;

import com.weldetra.www.master.bean.Car_Goods_amount;
import com.weldetra.www.master.mvp.base.BasePresenter;
import com.weldetra.www.master.mvp.base.BaseView;
import com.weldetra.www.master.mvp.bean.UpdateSSDDActivityBean;
import com.weldetra.www.master.mvp.bean.ZuhexiaoshouBean;

import java.util.HashMap;
import java.util.List;

public interface UpdateSSDDActivityContract {
    interface View extends BaseView{

        void showSuccessData(String xPXActivityBean);

        void showSuccessFinishData(String xPXActivityBean);


        void showSuccessStorageGoodsData(List<Car_Goods_amount> xPXActivityBean);

        /**
         * Same element type as showSuccessStorageGoodsData, so the type cannot tell the two
         * results apart; the View relies on the presenter calling the matching method.
         */
        void showSuccessStorageGoods_select_Data(List<Car_Goods_amount> xPXActivityBean);


        void showSalesDetailListData(List<UpdateSSDDActivityBean> xPXActivityBean);

        /**
         * There is one error channel for all six requests, so only the message text shows which
         * request failed.
         */
        void showErrorData(String errorMessage);

        //组合销售订单列表
        void showZHXSList(List<ZuhexiaoshouBean> xPXActivityBean);
    }

    interface Presenter extends BasePresenter<View> {

        void updateXSDD(HashMap<String, String> data);

        void finishXSDD(HashMap<String, String> data);

        void getStorageGoods(HashMap<String, String> data);

        void getStorageGoods_select(HashMap<String, String> data);

        void salesDetailList(HashMap<String, String> data);

        void getZHXSDList(HashMap<String, String> data);
    }
}
