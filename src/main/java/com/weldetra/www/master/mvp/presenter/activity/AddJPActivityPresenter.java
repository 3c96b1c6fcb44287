/*
 * Presenter that sends add requests and image uploads through the shared apis service. Each call
 * composes the RxUtil transformer, subscribes with a ResultSubscriber and registers the
 * subscription with addSubscribe. Results and errors are pushed to the attached view through
 * mView.
 */
package com.weldetra.www.master.mvp.presenter.activity;

import com.weldetra.www.master.mvp.contract.activity.AddJPActivityContract;
import com.weldetra.www.master.mvp.presenter.net.ResultSubscriber;
import com.weldetra.www.master.mvp.presenter.net.RxPresenter;
import com.weldetra.www.master.mvp.presenter.net.RxUtil;

import java.util.HashMap;
import java.util.LinkedHashMap;

import javax.inject.Inject;

import okhttp3.RequestBody;

public class AddJPActivityPresenter extends RxPresenter<AddJPActivityContract.View> implements AddJPActivityContract.Presenter {

    @Inject
    public AddJPActivityPresenter() {
    }

    @Override
    public void addJP(HashMap<String, String> parameters) {
        // The wait dialog opened here is closed in both the success and the error callback.
        mView.showWaiteDialog("加载中...");
        addSubscribe(apis.addJP(parameters)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResultSubscriber<String>(this) {
                    @Override
                    public void onAnalysisNext(String data) {
                        mView.showSuccessData(data);
                        mView.closeWaiteDialog();
                    }

                    @Override
                    protected void onErrorNext(String error) {
                        mView.closeWaiteDialog();
                        mView.showErrorData(error);
                    }
                }));
    }

    //上传图片
    @Override
    public void yingJianAddImage(LinkedHashMap<String, RequestBody> parameters) {
        // Unlike addJP, no wait dialog is shown, so neither callback closes one. The view learns
        // the result only through showSuccessImageData or the shared showErrorData.
        addSubscribe(apis.yingJianAddImage(parameters)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResultSubscriber<String>(this) {
                    @Override
                    public void onAnalysisNext(String data) {
                        mView.showSuccessImageData(data);
                    }

                    @Override
                    protected void onErrorNext(String error) {
                        mView.showErrorData(error);
                    }
                }));
    }
}
