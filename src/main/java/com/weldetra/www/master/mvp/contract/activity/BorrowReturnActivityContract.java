/*
 * Three Presenter requests each take a string HashMap. The View has one callback for a list of
 * BorrowReturnAddBean and two separate callbacks that both carry a single
 * BorrowReturnActivityBean, named to pair with getDetail and getDialogDetail.
 */
package com.weldetra.www.master.mvp.contract.activity;

import com.weldetra.www.master.mvp.base.BasePresenter;
import com.weldetra.www.master.mvp.base.BaseView;
import com.weldetra.www.master.mvp.bean.BorrowReturnActivityBean;
import com.weldetra.www.master.mvp.bean.BorrowReturnAddBean;

import java.util.HashMap;
import java.util.List;

public interface BorrowReturnActivityContract {

    interface View extends BaseView {
        void showSuccessData(List<BorrowReturnAddBean> data);
        void showSuccessDetailData(BorrowReturnActivityBean data);
        void showSuccessDialogData(BorrowReturnActivityBean data);

        /**
         * This is the only error callback declared here, taking a message String.
         */
        void showErrorData(String msg );
    }

    interface Presenter extends BasePresenter<BorrowReturnActivityContract.View> {
        void getBorrowReturnList(HashMap<String,String>map);

        void getDetail(HashMap<String,String>map);

        void getDialogDetail(HashMap<String,String>map);
    }

}
