/*
 * Requests rows from salesDetail or salesReturnDetail for the PaiHangDetailActivityContract view.
 * The two methods call different apis endpoints but share everything else: a waiting dialog shown
 * first, RxUtil's scheduler transformer, a ResultListSubscriber of PaiHangBean, and registration
 * through addSubscribe. Both deliver the list to showSuccessSalesDetailData, so the callback alone
 * does not tell the view which request produced it.
 */
package com.weldetra.www.master.mvp.presenter.activity;

import com.weldetra.www.master.mvp.bean.PaiHangBean;
import com.weldetra.www.master.mvp.contract.activity.PaiHangDetailActivityContract;
import com.weldetra.www.master.mvp.presenter.net.ResultListSubscriber;
import com.weldetra.www.master.mvp.presenter.net.RxPresenter;
import com.weldetra.www.master.mvp.presenter.net.RxUtil;

import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

public class PaiHangDetailActivityPresenter extends RxPresenter<PaiHangDetailActivityContract.View>
        implements PaiHangDetailActivityContract.Presenter {
    @Inject
    public PaiHangDetailActivityPresenter() {

    }

    @Override
    public void salesDetail(HashMap<String, String> params) {
        mView.showWaiteDialog("加载中...");
        // params is forwarded unchanged to the endpoint; this presenter adds no fields of its own.
        addSubscribe(apis.salesDetail(params)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResultListSubscriber<PaiHangBean>(this) {
                    @Override
                    public void onAnalysisNext(List<PaiHangBean> t) {
                        mView.showSuccessSalesDetailData(t);
                        mView.closeWaiteDialog();
                    }

                    @Override
                    protected void onErrorNext(String errorMsg) {

                    }
                }));
    }

    @Override
    public void salesReturnDetail(HashMap<String, String> params) {
        mView.showWaiteDialog("加载中...");
        addSubscribe(apis.salesReturnDetail(params)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResultListSubscriber<PaiHangBean>(this) {
                    @Override
                    public void onAnalysisNext(List<PaiHangBean> t) {
                        // Reuses showSuccessSalesDetailData, so both endpoints must return rows in
                        // the PaiHangBean shape.
                        mView.showSuccessSalesDetailData(t);
                        mView.closeWaiteDialog();
                    }

                    @Override
                    protected void onErrorNext(String errorMsg) {

                    }
                }));
    }
}
