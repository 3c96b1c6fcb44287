/*
 * MVP contract: the Presenter sends a string-keyed parameter map, and the View receives either a
 * list of strings or an error message.
 */
package com.weldetra.www.master.mvp.contract.activity;

import com.weldetra.www.master.mvp.base.BasePresenter;
import com.weldetra.www.master.mvp.base.BaseView;

import java.util.HashMap;
import java.util.List;

public interface SearchPeopleActivityContract {
    interface View extends BaseView{

        void showSuccessData(List<String> xPXActivityBean);

        void showErrorData(String errorMessage);
    }

    interface Presenter extends BasePresenter<View> {

        void getDingweiPeople(HashMap<String, String> data);

    }
}
