/*
 * Backs the XSPX list screen and is bound to the XSPSActivityContract view and presenter. It loads
 * sales lists and sales-return lists, pages through both, and deletes entries of two kinds. Each
 * method shows the waiting dialog, sends the caller's map through the inherited apis object,
 * closes the dialog in both callbacks, and hands the subscription to addSubscribe. The first-page
 * and next-page methods call the same endpoint. They differ only in which view method receives the
 * XSPXActivityBean, so whatever selects the page must already be in the map. Every failure goes to
 * showErrorData.
 */
package com.weldetra.www.master.mvp.presenter.activity;

import com.weldetra.www.master.mvp.bean.XSPXActivityBean;
import com.weldetra.www.master.mvp.contract.activity.XSPSActivityContract;
import com.weldetra.www.master.mvp.presenter.net.ResultSubscriber;
import com.weldetra.www.master.mvp.presenter.net.RxPresenter;
import com.weldetra.www.master.mvp.presenter.net.RxUtil;

import java.util.HashMap;

import javax.inject.Inject;

import io.reactivex.disposables.Disposable;

public class XSPXActivityPresenter extends RxPresenter<XSPSActivityContract.View>
        implements XSPSActivityContract.Presenter {
    @Inject
    public XSPXActivityPresenter() {
    }

    @Override
    public void salesList(HashMap<String, String> params) {
        // This method follows the same dialog-then-request pattern as every method here, and the
        // dialog closes before the view sees either result.
        mView.showWaiteDialog("加载中...");
        // salesList serves both this first-page load and salesNextPageList. Which page comes back
        // depends only on params.
        Disposable disposable = apis.salesList(params)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResultSubscriber<XSPXActivityBean>(this) {
                    @Override
                    public void onAnalysisNext(XSPXActivityBean bean) {
                        mView.closeWaiteDialog();
                        mView.showSuccessData(bean);
                    }

                    @Override
                    protected void onErrorNext(String error) {
                        mView.closeWaiteDialog();
                        mView.showErrorData(error);
                    }
                });
        // Every method ends by passing its Disposable to addSubscribe. The class keeps no other
        // reference to it.
        addSubscribe(disposable);
    }

    @Override
    public void salesNextPageList(HashMap<String, String> params) {
        mView.showWaiteDialog("加载中...");
        Disposable disposable = apis.salesList(params)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResultSubscriber<XSPXActivityBean>(this) {
                    // Next-page results go to showSuccessNextPageData, which is the only
                    // difference from salesList.
                    @Override
                    public void onAnalysisNext(XSPXActivityBean bean) {
                        mView.closeWaiteDialog();
                        mView.showSuccessNextPageData(bean);
                    }

                    @Override
                    protected void onErrorNext(String error) {
                        mView.closeWaiteDialog();
                        mView.showErrorData(error);
                    }
                });
        addSubscribe(disposable);
    }

    @Override
    public void deletXSDD(HashMap<String, String> params) {
        mView.showWaiteDialog("加载中...");
        // deletXSDD and deletTHDD call different endpoints, but both answer through
        // showSuccessDeletData with the reply string. The view therefore cannot tell them apart by
        // callback.
        Disposable disposable = apis.deletXSDD(params)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResultSubscriber<String>(this) {
                    @Override
                    public void onAnalysisNext(String bean) {
                        mView.closeWaiteDialog();
                        mView.showSuccessDeletData(bean);
                    }

                    @Override
                    protected void onErrorNext(String error) {
                        mView.closeWaiteDialog();
                        mView.showErrorData(error);
                    }
                });
        addSubscribe(disposable);
    }

    @Override
    public void deletTHDD(HashMap<String, String> params) {
        mView.showWaiteDialog("加载中...");
        Disposable disposable = apis.deletTHDD(params)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResultSubscriber<String>(this) {
                    @Override
                    public void onAnalysisNext(String bean) {
                        mView.closeWaiteDialog();
                        mView.showSuccessDeletData(bean);
                    }

                    @Override
                    protected void onErrorNext(String error) {
                        mView.closeWaiteDialog();
                        mView.showErrorData(error);
                    }
                });
        addSubscribe(disposable);
    }

    @Override
    public void salesReturnList(HashMap<String, String> params) {
        mView.showWaiteDialog("加载中...");
        // Return lists reuse XSPXActivityBean and the same two view methods as the sales lists.
        Disposable disposable = apis.salesReturnList(params)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResultSubscriber<XSPXActivityBean>(this) {
                    @Override
                    public void onAnalysisNext(XSPXActivityBean bean) {
                        mView.closeWaiteDialog();
                        mView.showSuccessData(bean);
                    }

                    @Override
                    protected void onErrorNext(String error) {
                        mView.closeWaiteDialog();
                        mView.showErrorData(error);
                    }
                });
        addSubscribe(disposable);
    }

    @Override
    public void salesReturnNextList(HashMap<String, String> params) {
        mView.showWaiteDialog("加载中...");
        // Paging for returns mirrors salesNextPageList: it uses the same endpoint as
        // salesReturnList and sends the result to showSuccessNextPageData.
        Disposable disposable = apis.salesReturnList(params)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResultSubscriber<XSPXActivityBean>(this) {
                    @Override
                    public void onAnalysisNext(XSPXActivityBean bean) {
                        mView.closeWaiteDialog();
                        mView.showSuccessNextPageData(bean);
                    }

                    @Override
                    protected void onErrorNext(String error) {
                        mView.closeWaiteDialog();
                        mView.showErrorData(error);
                    }
                });
        addSubscribe(disposable);
    }
}
