/*
 * getJPList takes string query parameters and returns void. The View receives a list of
 * JingPinListActivityBean, or a String on error, and has no next-page callback.
 */
package com.weldetra.www.master.mvp.contract.activity;

import com.weldetra.www.master.mvp.base.BasePresenter;
import com.weldetra.www.master.mvp.base.BaseView;
import com.weldetra.www.master.mvp.bean.JingPinListActivityBean;

import java.util.HashMap;
import java.util.List;

public interface JingPinListActivityContract {

    interface View extends BaseView {
        void showSuccessData(List<JingPinListActivityBean>data);
        void showErrorData(String data);
    }

    interface Presenter extends BasePresenter<JingPinListActivityContract.View> {
        void getJPList(HashMap<String,String> map);
    }

}
