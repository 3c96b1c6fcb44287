/*
 * zhifu_tj takes RequestBody parts, unlike zhifuLX, which takes plain strings. The View gets
 * either a String result or a string-to-string Map.
 */
package com.weldetra.www.master.mvp.contract.activity;

import com.weldetra.www.master.mvp.base.BasePresenter;
import com.weldetra.www.master.mvp.base.BaseView;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

public interface FeiYongZhifuContract {

    interface View extends BaseView {
        void showSuccessData(String data);
        void showErrorData(String data);

        void showSuccessZhifuLX(Map<String, String> data);
    }

    interface Presenter extends BasePresenter<FeiYongZhifuContract.View> {
        void zhifu_tj(HashMap<String, RequestBody> map);

        void zhifuLX(HashMap<String, String> map);
    }

}
