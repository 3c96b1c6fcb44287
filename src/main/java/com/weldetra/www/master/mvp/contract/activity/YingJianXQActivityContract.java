/*
 * MVP contract with one Presenter request, which takes a string-keyed parameter map. The View
 * receives either a list of YingJianXQActivityBean or an error message.
 */
package com.weldetra.www.master.mvp.contract.activity;

import com.weldetra.www.master.mvp.base.BasePresenter;
import com.weldetra.www.master.mvp.base.BaseView;
import com.weldetra.www.master.mvp.bean.YingJianXQActivityBean;

import java.util.HashMap;
import java.util.List;

public interface YingJianXQActivityContract {
    interface View extends BaseView{

        void showSuccessData(List<YingJianXQActivityBean> xPXActivityBean);

        void showErrorData(String errorMessage);
    }

    interface Presenter extends BasePresenter<View> {

        void getListXQware(HashMap<String, String> data);

    }
}
