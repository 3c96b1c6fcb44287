/*
 * MVP contract with two Presenter requests over string-keyed maps. The View gets a list of
 * strings, a list of XiaoshouxingshiBean, or an error message. Presenter is declared before View,
 * which Java allows for member types.
 */
package com.weldetra.www.master.mvp.contract.activity;

import com.weldetra.www.master.mvp.base.BasePresenter;
import com.weldetra.www.master.mvp.base.BaseView;
import com.weldetra.www.master.mvp.bean.XiaoshouxingshiBean;

import java.util.HashMap;
import java.util.List;

public interface ZHKDContract {
    interface Presenter extends BasePresenter<View> {

        void getZHKD(HashMap<String, String> params);

        void getSaleTypeList(HashMap<String, String> params);
    }

    interface View extends BaseView {

        void showSuccessData(List<String> zuhexiaoshouBean);

        void showSuccessSaleTypeListData(List<XiaoshouxingshiBean> xiaoshouxingshiBeans);

        void showErrorData(String errorMessage);
    }
}
