/*
 * getBorrowDetailList takes a HashMap of string parameters and returns void. The View receives one
 * BorrowAddBean on success, not a list, or a String on error.
 */
package com.weldetra.www.master.mvp.contract.activity;

import com.weldetra.www.master.mvp.base.BasePresenter;
import com.weldetra.www.master.mvp.base.BaseView;
import com.weldetra.www.master.mvp.bean.BorrowAddBean;

import java.util.HashMap;

public interface BorrowDetailActivityContract {

    interface View extends BaseView {
        void showSuccessData(BorrowAddBean data);
        void showErrorData(String data);
    }

    interface Presenter extends BasePresenter<BorrowDetailActivityContract.View> {
        void getBorrowDetailList(HashMap<String,String> map);
    }

}
