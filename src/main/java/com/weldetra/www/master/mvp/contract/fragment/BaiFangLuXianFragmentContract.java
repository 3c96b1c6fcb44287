/*
 * MVP contract for a fragment with four Presenter requests, each taking a string-keyed map, and
 * five View callbacks. The callbacks deliver one BaiFangLuXianFragmentBean list, three String
 * results and an error message.
 */
package com.weldetra.www.master.mvp.contract.fragment;

import com.weldetra.www.master.mvp.base.BasePresenter;
import com.weldetra.www.master.mvp.base.BaseView;
import com.weldetra.www.master.mvp.bean.BaiFangLuXianFragmentBean;

import java.util.HashMap;
import java.util.List;

public interface BaiFangLuXianFragmentContract {
    interface View extends BaseView{

        void showSuccessData(List<BaiFangLuXianFragmentBean> xPXActivityBean);

        void showSuccessDeletLine(String undeletLine);

        void showSuccessBeginVisitLine(String undeletLine);

        void showErrorData(String errorMessage);

        /**
         * Member order in an interface has no effect, so this callback's position after
         * showErrorData doesn't matter.
         */
        void showSuccessLinePaiXu(String s);
    }

    interface Presenter extends BasePresenter<View> {

        void getLineList(HashMap<String, String> data);

        void deletLine(HashMap<String, String> data);

        void beginVisitLine(HashMap<String, String> data);

        /**
         * All four requests are void, so their outcomes can reach the caller only through the View
         * callbacks.
         */
        void linePaiXu(HashMap<String, String> data);
    }
}
