/*
 * The View takes either a list of GuiJiBean or a single QDMenDianBean on success, or a String on
 * error. The two Presenter requests take string HashMaps and return void.
 */
package com.weldetra.www.master.mvp.contract.activity;

import com.weldetra.www.master.mvp.base.BasePresenter;
import com.weldetra.www.master.mvp.base.BaseView;
import com.weldetra.www.master.mvp.bean.GuiJiBean;
import com.weldetra.www.master.mvp.bean.QDMenDianBean;

import java.util.HashMap;
import java.util.List;

public interface DingweiGuijiActivityContract {

    interface View extends BaseView {
        void showSuccessData(List<GuiJiBean> data);
        void showErrorData(String data);

        void showSuccessMendianData(QDMenDianBean data);
    }

    interface Presenter extends BasePresenter<DingweiGuijiActivityContract.View> {
        void getDingwei(HashMap<String,String> map);

        void getQiandaoDes(HashMap<String,String> map);
    }

}
