/*
 * Declares the View callbacks and Presenter requests for one screen. Every request takes its
 * parameters as a string-to-string HashMap and returns void. Supplier lists, detail rows and
 * String results flow back to the View through the callbacks.
 */
package com.weldetra.www.master.mvp.contract.activity;

import com.weldetra.www.master.mvp.base.BasePresenter;
import com.weldetra.www.master.mvp.base.BaseView;
import com.weldetra.www.master.mvp.bean.BHDActivityBean;
import com.weldetra.www.master.mvp.bean.BHDXQActivityBean;

import java.util.HashMap;
import java.util.List;

public interface BHDActivityContract {

    interface View extends BaseView {
        void showSuccessData(List<BHDActivityBean> data);
        void showErrorData(String data);
        void showSuccessBHDData(String data);

        /**
         * Detail rows arrive as BHDXQActivityBean, the same type used by BHDListActivityContract
         * and BHDListXQActivityContract.
         */
        void showSuccessBJData(List<BHDXQActivityBean> data);

        void showSuccessUpdateData(String data);
    }

    interface Presenter extends BasePresenter<BHDActivityContract.View> {
        void getSupplierList(HashMap<String,String> map);

        void addBHD(HashMap<String,String> map);

        void getBuyOrderDetailList(HashMap<String,String> map);

        void updateBHD(HashMap<String,String> map);
    }

}
