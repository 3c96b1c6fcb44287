/*
 * Presenter that runs list, delete and detail requests against the shared apis service. Each
 * follows one pattern: open the wait dialog, compose the RxUtil transformer, subscribe with
 * ResultListSubscriber or ResultSubscriber, and register the subscription through addSubscribe.
 * Both callbacks close the dialog first, then report to the view. All failures share
 * showErrorData.
 */
package com.weldetra.www.master.mvp.presenter.activity;

import com.weldetra.www.master.mvp.bean.BHDListActivityBean;
import com.weldetra.www.master.mvp.bean.BHDXQActivityBean;
import com.weldetra.www.master.mvp.contract.activity.BHDListActivityContract;
import com.weldetra.www.master.mvp.presenter.net.ResultListSubscriber;
import com.weldetra.www.master.mvp.presenter.net.ResultSubscriber;
import com.weldetra.www.master.mvp.presenter.net.RxPresenter;
import com.weldetra.www.master.mvp.presenter.net.RxUtil;

import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

public class BHDListActivityPresenter extends RxPresenter<BHDListActivityContract.View> implements BHDListActivityContract.Presenter {
    @Inject
    public BHDListActivityPresenter() {
    }

    @Override
    public void getBuyOrderList(HashMap<String, String> parameters) {
        mView.showWaiteDialog("加载中...");
        // Orders arrive as a parsed list of BHDListActivityBean and are handed to showSuccessData
        // unchanged.
        addSubscribe(apis.getBuyOrderList(parameters)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResultListSubscriber<BHDListActivityBean>(this) {
                    @Override
                    public void onAnalysisNext(List<BHDListActivityBean> data) {
                        mView.closeWaiteDialog();
                        mView.showSuccessData(data);
                    }

                    @Override
                    protected void onErrorNext(String data) {
                        mView.closeWaiteDialog();
                        mView.showErrorData(data);
                    }
                }));
    }

    @Override
    public void deleteBHD(HashMap<String, String> parameters) {
        mView.showWaiteDialog("加载中...");
        // The delete reply is a string. The list is not reloaded here, so any refresh after
        // showSuccessDeleteData is up to the view.
        addSubscribe(apis.deleteBHD(parameters)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResultSubscriber<String>(this) {
                    @Override
                    public void onAnalysisNext(String data) {
                        mView.closeWaiteDialog();
                        mView.showSuccessDeleteData(data);
                    }

                    @Override
                    protected void onErrorNext(String error) {
                        mView.closeWaiteDialog();
                        mView.showErrorData(error);
                    }
                }));
    }

    @Override
    public void getBuyOrderDetailList(HashMap<String, String> parameters) {
        mView.showWaiteDialog("加载中...");
        // This request and its callbacks match BHDActivityPresenter.getBuyOrderDetailList, so a
        // change to the detail reply shape touches both presenters.
        addSubscribe(apis.getBuyOrderDetailList(parameters)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResultListSubscriber<BHDXQActivityBean>(this) {
                    @Override
                    public void onAnalysisNext(List<BHDXQActivityBean> data) {
                        mView.closeWaiteDialog();
                        mView.showSuccessBJData(data);
                    }

                    @Override
                    protected void onErrorNext(String data) {
                        mView.closeWaiteDialog();
                        mView.showErrorData(data);
                    }
                }));
    }
}
