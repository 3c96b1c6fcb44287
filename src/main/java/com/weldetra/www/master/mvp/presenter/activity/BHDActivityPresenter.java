/*
 * Presenter that runs four request-response calls against the shared apis service for one screen.
 * Each call follows the same path: open the wait dialog, compose the RxUtil transformer, subscribe
 * with a ResultListSubscriber for list replies or a ResultSubscriber for string replies, and
 * register the subscription with addSubscribe. Both callbacks close the dialog before passing data
 * to the view. Every error goes to the same showErrorData, so that call alone does not tell the
 * view which request failed.
 */
package com.weldetra.www.master.mvp.presenter.activity;

import com.weldetra.www.master.mvp.bean.BHDActivityBean;
import com.weldetra.www.master.mvp.bean.BHDXQActivityBean;
import com.weldetra.www.master.mvp.contract.activity.BHDActivityContract;
import com.weldetra.www.master.mvp.presenter.net.ResultListSubscriber;
import com.weldetra.www.master.mvp.presenter.net.ResultSubscriber;
import com.weldetra.www.master.mvp.presenter.net.RxPresenter;
import com.weldetra.www.master.mvp.presenter.net.RxUtil;

import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

public class BHDActivityPresenter extends RxPresenter<BHDActivityContract.View> implements BHDActivityContract.Presenter {
    @Inject
    public BHDActivityPresenter() {
    }

    @Override
    public void getSupplierList(HashMap<String, String> parameters) {
        mView.showWaiteDialog("加载中...");
        // ResultListSubscriber delivers the parsed List<BHDActivityBean> to onAnalysisNext, and
        // the list is passed on unchanged.
        addSubscribe(apis.getSupplierList(parameters)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResultListSubscriber<BHDActivityBean>(this) {
                    @Override
                    public void onAnalysisNext(List<BHDActivityBean> data) {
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
    public void addBHD(HashMap<String, String> parameters) {
        mView.showWaiteDialog("加载中...");
        // The reply is a plain string, reported through showSuccessBHDData so the view can tell an
        // add apart from the list loads.
        addSubscribe(apis.addBHD(parameters)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResultSubscriber<String>(this) {
                    @Override
                    public void onAnalysisNext(String data) {
                        mView.closeWaiteDialog();
                        mView.showSuccessBHDData(data);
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
        // Detail lines come back as BHDXQActivityBean and go to showSuccessBJData, the same view
        // method BHDListActivityPresenter calls for this request.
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

    @Override
    public void updateBHD(HashMap<String, String> parameters) {
        mView.showWaiteDialog("加载中...");
        // Built like addBHD, but success goes to showSuccessUpdateData, so the view can treat a
        // finished update differently from a finished add.
        addSubscribe(apis.updateBHD(parameters)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResultSubscriber<String>(this) {
                    @Override
                    public void onAnalysisNext(String data) {
                        mView.closeWaiteDialog();
                        mView.showSuccessUpdateData(data);
                    }

                    @Override
                    protected void onErrorNext(String error) {
                        mView.closeWaiteDialog();
                        mView.showErrorData(error);
                    }
                }));
    }
}
