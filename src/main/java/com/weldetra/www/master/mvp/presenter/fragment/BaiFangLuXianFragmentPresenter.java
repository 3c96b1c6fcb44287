/*
 * Manages a list of lines for a view through four requests: getLineList loads them, linePaiXu
 * reorders them, deletLine deletes one and beginVisitLine starts a visit. Each method opens a
 * waiting dialog and sends the caller's map unchanged to the apis endpoint of the same name. It
 * applies RxUtil.rxSchedulerHelper and hands the subscriber to addSubscribe, so the RxPresenter
 * base holds it. The success callback gives the parsed reply to one view method and then closes
 * the dialog; only deletLine passes error text to the view.
 */
package com.weldetra.www.master.mvp.presenter.fragment;

import com.weldetra.www.master.mvp.bean.BaiFangLuXianFragmentBean;
import com.weldetra.www.master.mvp.contract.fragment.BaiFangLuXianFragmentContract;
import com.weldetra.www.master.mvp.presenter.net.ResultListSubscriber;
import com.weldetra.www.master.mvp.presenter.net.ResultSubscriber;
import com.weldetra.www.master.mvp.presenter.net.RxPresenter;
import com.weldetra.www.master.mvp.presenter.net.RxUtil;

import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

public class BaiFangLuXianFragmentPresenter extends RxPresenter<BaiFangLuXianFragmentContract.View> implements BaiFangLuXianFragmentContract.Presenter {
    /**
     * Empty injectable constructor; mView, apis and addSubscribe are not declared here, so they
     * come from RxPresenter.
     */
    @Inject
    public BaiFangLuXianFragmentPresenter() {
    }

    @Override
    public void getLineList(HashMap<String, String> map) {
        // The dialog opens before the request is built; in this class only the success callbacks
        // close it.
        mView.showWaiteDialog("加载中...");
        addSubscribe(apis.getLineList(map)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResultListSubscriber<BaiFangLuXianFragmentBean>(this) {

                    // ResultListSubscriber delivers the reply as a List of
                    // BaiFangLuXianFragmentBean, which reaches the view before the dialog closes.
                    @Override
                    public void onAnalysisNext(List<BaiFangLuXianFragmentBean> bean) {
                        mView.showSuccessData(bean);
                        mView.closeWaiteDialog();
                    }

                    // Empty, so on failure this method neither closes the dialog nor calls the
                    // view.
                    @Override
                    protected void onErrorNext(String msgContent) {

                    }
                }));
    }

    @Override
    public void linePaiXu(HashMap<String, String> map) {
        mView.showWaiteDialog("加载中...");
        // The reply is a plain String read through ResultSubscriber and passed unchanged to
        // showSuccessLinePaiXu.
        addSubscribe(apis.linePaiXu(map)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResultSubscriber<String>(this) {

                    @Override
                    public void onAnalysisNext(String bean) {
                        mView.showSuccessLinePaiXu(bean);
                        mView.closeWaiteDialog();
                    }

                    @Override
                    protected void onErrorNext(String msgContent) {

                    }
                }));
    }

    @Override
    public void deletLine(HashMap<String, String> map) {
        mView.showWaiteDialog("加载中...");
        addSubscribe(apis.deletLine(map)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResultSubscriber<String>(this) {

                    @Override
                    public void onAnalysisNext(String bean) {
                        mView.showSuccessDeletLine(bean);
                        mView.closeWaiteDialog();
                    }

                    // The only error callback in this class that reaches the view: it shows the
                    // message but does not call closeWaiteDialog.
                    @Override
                    protected void onErrorNext(String msgContent) {
                        mView.showErrorData(msgContent);
                    }
                }));
    }

    @Override
    public void beginVisitLine(HashMap<String, String> map) {
        mView.showWaiteDialog("加载中...");
        // Same flow as linePaiXu, with a different endpoint and a different view callback.
        addSubscribe(apis.beginVisitLine(map)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResultSubscriber<String>(this) {

                    @Override
                    public void onAnalysisNext(String bean) {
                        mView.showSuccessBeginVisitLine(bean);
                        mView.closeWaiteDialog();
                    }

                    @Override
                    protected void onErrorNext(String msgContent) {

                    }
                }));
    }
}
