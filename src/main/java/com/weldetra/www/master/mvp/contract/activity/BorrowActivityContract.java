/*
 * Paged list contract with a detail lookup. getBorrowList and getBorrowNextPage take the same map
 * type, and the View has separate first-page and next-page callbacks that both carry
 * List<BorrowActivityBean>, plus one callback for a single BorrowAddBean.
 */
package com.weldetra.www.master.mvp.contract.activity;

import com.weldetra.www.master.mvp.base.BasePresenter;
import com.weldetra.www.master.mvp.base.BaseView;
import com.weldetra.www.master.mvp.bean.BorrowActivityBean;
import com.weldetra.www.master.mvp.bean.BorrowAddBean;

import java.util.HashMap;
import java.util.List;

public interface BorrowActivityContract {

    interface View extends BaseView {
        /**
         * The detail result reuses BorrowAddBean, which BorrowDetailActivityContract also
         * delivers.
         */
        void showSuccessDetailData(BorrowAddBean data);

        void showSuccessData(List<BorrowActivityBean> data);

        void showErrorData(String data);

        void showSuccessNextPageData(List<BorrowActivityBean> data);
    }

    interface Presenter extends BasePresenter<BorrowActivityContract.View> {
        void getBorrowList(HashMap<String,String> map);

        void getBorrowDetail(HashMap<String,String> map);

        void getBorrowNextPage(HashMap<String,String> map);
    }

}
