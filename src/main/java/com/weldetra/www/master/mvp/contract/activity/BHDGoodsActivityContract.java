/*
 * Presenter takes HashMap query parameters for a goods list. First-page and next-page results come
 * back on separate View callbacks, and each carries a whole BHDGoodsActivityBean rather than a
 * list.
 */
package com.weldetra.www.master.mvp.contract.activity;

import com.weldetra.www.master.mvp.base.BasePresenter;
import com.weldetra.www.master.mvp.base.BaseView;
import com.weldetra.www.master.mvp.bean.BHDGoodsActivityBean;

import java.util.HashMap;

public interface BHDGoodsActivityContract {

    interface View extends BaseView {
        void showSuccessData(BHDGoodsActivityBean data);
        void showErrorData(String data);

        void showSuccessNextPageData(BHDGoodsActivityBean bhdGoodsActivityBean);
    }

    interface Presenter extends BasePresenter<BHDGoodsActivityContract.View> {
        void getGoodsListBySCode(HashMap<String,String> map);

        void getGoodsNextPageListBySCode(HashMap<String,String> map);
    }

}
