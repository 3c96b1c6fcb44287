/*
 * Pairs a View with a Presenter that is bound to it through BasePresenter's type argument. Both
 * presenter calls return void, so their outcomes reach the screen only through the View's String
 * callbacks.
 */
package com.weldetra.www.master.mvp.contract.activity;

import com.weldetra.www.master.mvp.base.BasePresenter;
import com.weldetra.www.master.mvp.base.BaseView;

import java.util.HashMap;
import java.util.LinkedHashMap;

import okhttp3.RequestBody;

public interface AddJPActivityContract {

    interface View extends BaseView {
        void showSuccessData(String data);
        void showErrorData(String data);

        void showSuccessImageData(String data);
    }

    interface Presenter extends BasePresenter<AddJPActivityContract.View> {
        void addJP(HashMap<String,String> map);

        /**
         * LinkedHashMap keeps the RequestBody parts in the order they were put in.
         */
        void yingJianAddImage(LinkedHashMap<String, RequestBody>imagebody);
    }

}
