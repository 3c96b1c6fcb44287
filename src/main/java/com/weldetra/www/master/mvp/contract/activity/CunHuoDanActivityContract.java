/*
 * Paged list contract with row details: the View has separate first-page and next-page callbacks,
 * both carrying CunHuoDanActivityBean lists, and one callback for CunHuoDanActivityXQBean rows.
 * Every request takes a string HashMap.
 */
package com.weldetra.www.master.mvp.contract.activity;

import com.weldetra.www.master.mvp.base.BasePresenter;
import com.weldetra.www.master.mvp.base.BaseView;
import com.weldetra.www.master.mvp.bean.CunHuoDanActivityBean;
import com.weldetra.www.master.mvp.bean.CunHuoDanActivityXQBean;

import java.util.HashMap;
import java.util.List;

public interface CunHuoDanActivityContract {

    interface View extends BaseView {
        void showSuccessData(List<CunHuoDanActivityBean>data);
        void showErrorData(String data);

        void showSuccessXQData(List<CunHuoDanActivityXQBean> data);
        /**
         * This callback is separate from showSuccessData, even though the element type is the
         * same.
         */
        void showSuccessDataNextPage(List<CunHuoDanActivityBean> data);
    }

    interface Presenter extends BasePresenter<CunHuoDanActivityContract.View> {
        void getChdList(HashMap<String,String> map);

        void getChdListXQ(HashMap<String,String> map);
        void getChdListNextPage(HashMap<String,String> map);

    }

}
