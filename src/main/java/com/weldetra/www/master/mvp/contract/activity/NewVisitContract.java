/*
 * The View takes ysk_bean rows from the app's bean package, or a String from a separate callback.
 * Both requests take string HashMaps, return void and share one String error callback.
 */
package com.weldetra.www.master.mvp.contract.activity;

import com.weldetra.www.master.bean.ysk_bean;
import com.weldetra.www.master.mvp.base.BasePresenter;
import com.weldetra.www.master.mvp.base.BaseView;

import java.util.HashMap;
import java.util.List;

public interface NewVisitContract {

    interface View extends BaseView {
        void showSuccessData(List<ysk_bean> data);

        void showSuccessSingOut(String data);

        void showErrorData(String data);

    }

    interface Presenter extends BasePresenter<NewVisitContract.View> {
        void getYSKtype(HashMap<String,String> map);

        void singOut(HashMap<String,String> map);
    }

}
