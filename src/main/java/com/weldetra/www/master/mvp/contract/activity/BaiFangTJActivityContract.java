/*
 * One-request contract: visitCollection takes string parameters, and its View declares only a
 * single callback of its own, a list of BaiFangTJActivityBean, with no error method.
 */
package com.weldetra.www.master.mvp.contract.activity;

import com.weldetra.www.master.mvp.base.BasePresenter;
import com.weldetra.www.master.mvp.base.BaseView;
import com.weldetra.www.master.mvp.bean.BaiFangTJActivityBean;

import java.util.HashMap;
import java.util.List;

public interface BaiFangTJActivityContract {

    interface View extends BaseView {
        void showSuccessData(List<BaiFangTJActivityBean> data);
    }

    interface Presenter extends BasePresenter<BaiFangTJActivityContract.View> {
        void visitCollection(HashMap<String,String> map);
    }

}
