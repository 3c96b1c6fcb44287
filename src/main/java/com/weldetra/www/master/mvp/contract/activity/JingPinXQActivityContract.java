/*
 * jpgldetail takes a HashMap of string parameters and returns void. The View receives one
 * JingPinXQActivityBean on success or a String message on error.
 */
package com.weldetra.www.master.mvp.contract.activity;

import com.weldetra.www.master.mvp.base.BasePresenter;
import com.weldetra.www.master.mvp.base.BaseView;
import com.weldetra.www.master.mvp.bean.JingPinXQActivityBean;

import java.util.HashMap;

public interface JingPinXQActivityContract {

    interface View extends BaseView {
        void showSuccessData(JingPinXQActivityBean data);
        void showErrorData(String data);
    }

    interface Presenter extends BasePresenter<JingPinXQActivityContract.View> {
        void jpgldetail(HashMap<String,String> map);
    }

}
