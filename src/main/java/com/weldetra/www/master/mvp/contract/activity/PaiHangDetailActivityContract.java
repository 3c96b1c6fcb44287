/*
 * salesDetail and salesReturnDetail take string HashMaps and return void. The View has two success
 * callbacks that both carry List<PaiHangBean>, so the callback, not the element type, tells the
 * two results apart.
 */
package com.weldetra.www.master.mvp.contract.activity;

import com.weldetra.www.master.mvp.base.BasePresenter;
import com.weldetra.www.master.mvp.base.BaseView;
import com.weldetra.www.master.mvp.bean.PaiHangBean;

import java.util.HashMap;
import java.util.List;

public interface PaiHangDetailActivityContract {

    interface View extends BaseView {
        void showSuccessSalesDetailData(List<PaiHangBean> data);

        void showSuccessSalesReturnDetailData(List<PaiHangBean> data);

        void showErrorData(String data);

    }

    interface Presenter extends BasePresenter<PaiHangDetailActivityContract.View> {
        void salesDetail(HashMap<String,String> map);

        void salesReturnDetail(HashMap<String,String> map);
    }

}
