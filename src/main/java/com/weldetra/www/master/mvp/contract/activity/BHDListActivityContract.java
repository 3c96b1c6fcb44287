/*
 * The Presenter runs getBuyOrderList, getBuyOrderDetailList and deleteBHD, each with string
 * HashMap parameters. Results reach the View as typed lists or as plain String messages.
 */
package com.weldetra.www.master.mvp.contract.activity;

import com.weldetra.www.master.mvp.base.BasePresenter;
import com.weldetra.www.master.mvp.base.BaseView;
import com.weldetra.www.master.mvp.bean.BHDListActivityBean;
import com.weldetra.www.master.mvp.bean.BHDXQActivityBean;

import java.util.HashMap;
import java.util.List;

public interface BHDListActivityContract {

    interface View extends BaseView {
        void showSuccessData(List<BHDListActivityBean> data);
        void showErrorData(String data);

        /**
         * Detail rows share BHDXQActivityBean with BHDActivityContract and
         * BHDListXQActivityContract.
         */
        void showSuccessBJData(List<BHDXQActivityBean> bean);

        void showSuccessDeleteData(String data);
    }

    interface Presenter extends BasePresenter<BHDListActivityContract.View> {
        void getBuyOrderList(HashMap<String,String> map);

        void getBuyOrderDetailList(HashMap<String,String> map);

        void deleteBHD(HashMap<String,String> map);

    }

}
