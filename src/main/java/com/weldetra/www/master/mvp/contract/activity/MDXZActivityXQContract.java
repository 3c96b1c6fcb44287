/*
 * getMDXQ and getListXQware take string HashMaps and return void. The View receives one
 * MDXZActivityXQBean, a YingJianXQActivityBean list, or a String error.
 */
package com.weldetra.www.master.mvp.contract.activity;

import com.weldetra.www.master.mvp.base.BasePresenter;
import com.weldetra.www.master.mvp.base.BaseView;
import com.weldetra.www.master.mvp.bean.MDXZActivityXQBean;
import com.weldetra.www.master.mvp.bean.YingJianXQActivityBean;

import java.util.HashMap;
import java.util.List;

public interface MDXZActivityXQContract {

    interface View extends BaseView {
        void showSuccessData(MDXZActivityXQBean data);
        void showErrorData(String data);


        /**
         * Uses YingJianXQActivityBean, not the YingJianListBean used by MDXZActivityContract.
         */
        void showSuccessListHardwareData(List<YingJianXQActivityBean> data);
    }

    interface Presenter extends BasePresenter<MDXZActivityXQContract.View> {
        void getMDXQ(HashMap<String,String> map);
        void getListXQware(HashMap<String,String> map);
    }

}
