/*
 * The contract mixes a string-field save (mdxzSave) and a RequestBody upload kept in insertion
 * order (yingJianAddImage, through LinkedHashMap). It also has two lookups whose results come back
 * as FeiYongLXBean and YingJianListBean lists.
 */
package com.weldetra.www.master.mvp.contract.activity;

import com.weldetra.www.master.mvp.base.BasePresenter;
import com.weldetra.www.master.mvp.base.BaseView;
import com.weldetra.www.master.mvp.bean.FeiYongLXBean;
import com.weldetra.www.master.mvp.bean.YingJianListBean;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.RequestBody;

public interface MDXZActivityContract {

    interface View extends BaseView {
        void showSuccessData(String data);
        void showErrorData(String data);

        void showSuccessImageData(String data);

        void showSuccessZhiFuData(List<FeiYongLXBean> bean);

        void showSuccessListHardwareData(List<YingJianListBean> data);
    }

    interface Presenter extends BasePresenter<MDXZActivityContract.View> {
        void mdxzSave(HashMap<String,String> map);
        /**
         * It has the same signature as AddJPActivityContract.yingJianAddImage, so both screens
         * take image parts the same way at the interface level.
         */
        void yingJianAddImage(LinkedHashMap<String, RequestBody>imagebody);

        void zhifu_lx(HashMap<String,String> map);
        void ListHardware(HashMap<String,String> map);
    }

}
