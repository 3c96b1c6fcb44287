/*
 * The Presenter loads detail rows and a Stroage2PDA list, and makes two further requests,
 * querenShouHuo and send, each with a HashMap of string parameters. The View receives lists or
 * String results.
 */
package com.weldetra.www.master.mvp.contract.activity;

import com.weldetra.www.master.bean.Stroage2PDA;
import com.weldetra.www.master.mvp.base.BasePresenter;
import com.weldetra.www.master.mvp.base.BaseView;
import com.weldetra.www.master.mvp.bean.BHDXQActivityBean;

import java.util.HashMap;
import java.util.List;

public interface BHDListXQActivityContract {

    interface View extends BaseView {
        void showErrorData(String data);

        void showSuccessData(List<BHDXQActivityBean>beanList);
        void showSuccessQuerenShouHuoData(String data);

        /**
         * Stroage2PDA comes from the app's bean package, not from mvp.bean like the other bean
         * types in this contract.
         */
        void showSuccessCangkuListData(List<Stroage2PDA> data);

        void showSuccessSendHuoData(String data);
    }

    interface Presenter extends BasePresenter<BHDListXQActivityContract.View> {
        void getBuyOrderDetailList(HashMap<String,String> map);

        void querenShouHuo(HashMap<String,String> map);

        void storageList(HashMap<String,String> map);

        void send(HashMap<String,String> map);
    }

}
