/*
 * The View receives LuXianMXActivityBean rows, and there is a String success callback for each of
 * the four other requests: endVisitLine, addline, deletLine and updateLine. All requests take
 * string HashMaps and return void.
 */
package com.weldetra.www.master.mvp.contract.activity;

import com.weldetra.www.master.mvp.base.BasePresenter;
import com.weldetra.www.master.mvp.base.BaseView;
import com.weldetra.www.master.mvp.bean.LuXianMXActivityBean;

import java.util.HashMap;
import java.util.List;

public interface LuXianMXActivityContract {

    interface View extends BaseView {
        void showSuccessData(List<LuXianMXActivityBean> data);

        void showSuccessEndVisitLine(String data);
        void showSuccessaddLine(String data);

        void showSuccessDeletLine(String data);

        void showSuccessUpdateLine(String data);

        /**
         * This is the only failure method the View declares, and it takes a String.
         */
        void showErrorData(String data);
    }

    interface Presenter extends BasePresenter<LuXianMXActivityContract.View> {
        void getLineCustomerList(HashMap<String,String> map);

        void endVisitLine(HashMap<String,String> map);

        void addline(HashMap<String,String> map);
        void deletLine(HashMap<String,String> map);
        void updateLine(HashMap<String,String> map);

    }

}
