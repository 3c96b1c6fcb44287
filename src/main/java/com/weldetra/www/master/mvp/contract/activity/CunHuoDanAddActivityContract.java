/*
 * The Presenter pages through goods with getGoodsList and getGoodsListNextPage, and the View has a
 * separate callback for each page kind, both carrying a whole CunHuoDanGoodsBean. addChd submits
 * data, and the result comes back as a String.
 */
package com.weldetra.www.master.mvp.contract.activity;

import com.weldetra.www.master.mvp.base.BasePresenter;
import com.weldetra.www.master.mvp.base.BaseView;
import com.weldetra.www.master.mvp.bean.CunHuoDanGoodsBean;

import java.util.HashMap;

public interface CunHuoDanAddActivityContract {

    interface View extends BaseView {
        void showSuccessData(CunHuoDanGoodsBean data);
        void showErrorData(String data);

        void showSuccessDataNextPage(CunHuoDanGoodsBean data);

        void showSuccessXZ(String data);
    }

    interface Presenter extends BasePresenter<CunHuoDanAddActivityContract.View> {
        void getGoodsList(HashMap<String,String> map);

        void getGoodsListNextPage(HashMap<String,String> map);

        void addChd(HashMap<String,String> map);
    }

}
