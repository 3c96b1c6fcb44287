/*
 * MVP contract for a list screen: the Presenter takes a string-keyed parameter map, and results
 * come back through View callbacks. Each request and the success callback have an underscore twin,
 * and nothing in these signatures ties a result callback to a particular request.
 */
package com.weldetra.www.master.mvp.contract.activity;

import com.weldetra.www.master.mvp.base.BasePresenter;
import com.weldetra.www.master.mvp.base.BaseView;
import com.weldetra.www.master.mvp.bean.RijieListActivityBean;

import java.util.HashMap;
import java.util.List;

public interface RiJieListActivityContract {
    interface View extends BaseView{

        void showSuccessData(List<RijieListActivityBean> xPXActivityBean);

        void showSuccessData_(List<RijieListActivityBean> xPXActivityBean);


        void showErrorData(String errorMessage);
    }

    interface Presenter extends BasePresenter<View> {

        void getRiJieList(HashMap<String, String> data);

        void getRiJieList_(HashMap<String, String> data);

    }
}
