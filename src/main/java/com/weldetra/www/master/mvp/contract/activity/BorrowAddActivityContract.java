/*
 * Single-request contract: addTakeNote sends string parameters and returns void, so its outcome
 * reaches the screen only as a success or error String on the View.
 */
package com.weldetra.www.master.mvp.contract.activity;

import com.weldetra.www.master.mvp.base.BasePresenter;
import com.weldetra.www.master.mvp.base.BaseView;

import java.util.HashMap;

public interface BorrowAddActivityContract {

    interface View extends BaseView {
        void showSuccessData(String data);
        void showErrorData(String data);
    }

    interface Presenter extends BasePresenter<BorrowAddActivityContract.View> {
    void addTakeNote(HashMap<String,String> map);
    }

}
