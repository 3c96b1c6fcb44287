/*
 * Backs the ZHKDContract view with two requests: getZHKD sends the given map and gets back a list
 * of strings, and getSaleTypeList loads XiaoshouxingshiBean entries. Both show a waiting dialog,
 * forward the map to apis, apply RxUtil.rxSchedulerHelper and register the subscriber with
 * addSubscribe. Both close the dialog on success and on error, but neither ever passes error text
 * to the view.
 */
package com.weldetra.www.master.mvp.presenter.fragment;

import com.weldetra.www.master.mvp.bean.XiaoshouxingshiBean;
import com.weldetra.www.master.mvp.contract.activity.ZHKDContract;
import com.weldetra.www.master.mvp.presenter.net.ResultListSubscriber;
import com.weldetra.www.master.mvp.presenter.net.RxPresenter;
import com.weldetra.www.master.mvp.presenter.net.RxUtil;

import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

public class ZHKDPresenter extends RxPresenter<ZHKDContract.View> implements ZHKDContract.Presenter {
    @Inject
    public ZHKDPresenter() {
    }

    @Override
    public void getZHKD(HashMap<String, String> map) {
        // Uses different dialog text from getSaleTypeList; the reply is parsed by
        // ResultListSubscriber as a List of String.
        mView.showWaiteDialog("提交中...");

        addSubscribe(apis.getZHKD(map)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResultListSubscriber<String>(this) {

                    @Override
                    public void onAnalysisNext(List<String> bean) {
                        mView.showSuccessData(bean);
                        mView.closeWaiteDialog();
                    }

                    // Closes the dialog so that a failed request does not leave it open; the
                    // message itself is dropped.
                    @Override
                    protected void onErrorNext(String msgContent) {
                        mView.closeWaiteDialog();
                    }
                }));
    }

    @Override
    public void getSaleTypeList(HashMap<String, String> map) {
        mView.showWaiteDialog("加载中...");

        addSubscribe(apis.getSaleTypeList(map)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResultListSubscriber<XiaoshouxingshiBean>(this) {

                    @Override
                    public void onAnalysisNext(List<XiaoshouxingshiBean> bean) {
                        mView.showSuccessSaleTypeListData(bean);
                        mView.closeWaiteDialog();
                    }

                    @Override
                    protected void onErrorNext(String msgContent) {
                        mView.closeWaiteDialog();
                    }
                }));
    }

}
