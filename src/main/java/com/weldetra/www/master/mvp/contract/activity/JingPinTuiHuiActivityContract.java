/*
 * backHardware sends string parameters and returns void, so the View learns the outcome only as a
 * success or error String.
 */
package com.weldetra.www.master.mvp.contract.activity;

import com.weldetra.www.master.mvp.base.BasePresenter;
import com.weldetra.www.master.mvp.base.BaseView;

import java.util.HashMap;

public interface JingPinTuiHuiActivityContract {

    interface View extends BaseView {
        void showSuccessData(String data);
        void showErrorData(String data);
    }

    interface Presenter extends BasePresenter<JingPinTuiHuiActivityContract.View> {
        void backHardware(HashMap<String,String> map);
    }

}
