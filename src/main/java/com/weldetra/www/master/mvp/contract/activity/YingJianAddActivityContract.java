/*
 * MVP contract with three Presenter requests. Results return as a YingJianAddActivityBean list or
 * plain strings, with separate error callbacks for images and for everything else.
 */
package com.weldetra.www.master.mvp.contract.activity;

import com.weldetra.www.master.mvp.base.BasePresenter;
import com.weldetra.www.master.mvp.base.BaseView;
import com.weldetra.www.master.mvp.bean.YingJianAddActivityBean;

import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

public interface YingJianAddActivityContract {
    interface View extends BaseView{

        void showSuccessData(List<YingJianAddActivityBean> xPXActivityBean);

        void showSuccessImageData(String s);

        void showSuccessAddData(String newVisitLocation);

        void showErrorImageData(String imgData);

        void showErrorData(String errorMessage);
    }

    interface Presenter extends BasePresenter<View> {

        /**
         * RequestBody values let each map entry carry its own media type, as multipart uploads
         * need; the other two requests send only strings.
         */
        void yingJianAddImage(HashMap<String, RequestBody> data);

        void addHardware(HashMap<String, String> data);

        void queryTypeHardware(HashMap<String, String> data);
    }
}
