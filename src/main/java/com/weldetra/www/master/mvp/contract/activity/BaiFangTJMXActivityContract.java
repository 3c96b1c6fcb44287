/*
 * Mirrors BaiFangTJActivityContract: visitDetail takes a HashMap of string parameters, and the
 * View declares one callback, a list of BaiFangTJMXActivityBean, with no error method of its own.
 */
package com.weldetra.www.master.mvp.contract.activity;

import com.weldetra.www.master.mvp.base.BasePresenter;
import com.weldetra.www.master.mvp.base.BaseView;
import com.weldetra.www.master.mvp.bean.BaiFangTJMXActivityBean;

import java.util.HashMap;
import java.util.List;

public interface BaiFangTJMXActivityContract {

    interface View extends BaseView {
        void showSuccessData(List<BaiFangTJMXActivityBean> data);
    }

    interface Presenter extends BasePresenter<BaiFangTJMXActivityContract.View> {
    void visitDetail(HashMap<String,String> map);
    }

}
