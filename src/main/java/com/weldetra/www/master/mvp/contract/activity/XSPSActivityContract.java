/*
 * MVP contract with six Presenter requests taking string-keyed maps and four View callbacks.
 * First-page and next-page results both arrive as XSPXActivityBean, so the View can tell them
 * apart only by which callback fires.
 */
package com.weldetra.www.master.mvp.contract.activity;

import com.weldetra.www.master.mvp.base.BasePresenter;
import com.weldetra.www.master.mvp.base.BaseView;
import com.weldetra.www.master.mvp.bean.XSPXActivityBean;

import java.util.HashMap;

public interface XSPSActivityContract {
    interface View extends BaseView{

        void showSuccessData(XSPXActivityBean xPXActivityBean);

        void showSuccessNextPageData(XSPXActivityBean xPXActivityBean);

        void showErrorData(String errorMessage);

        void showSuccessDeletData(String s);
    }

    interface Presenter extends BasePresenter<View> {
        void salesList(HashMap<String, String> data);

        void salesNextPageList(HashMap<String, String> data);

        /**
         * These two requests have no View callbacks of their own, so any result must come through
         * the four methods above.
         */
        void salesReturnList(HashMap<String, String> data);

        void salesReturnNextList(HashMap<String, String> data);

        void deletXSDD(HashMap<String, String> data);

        void deletTHDD(HashMap<String, String> data);
    }
}
