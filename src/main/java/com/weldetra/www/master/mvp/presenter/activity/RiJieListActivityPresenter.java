/*
 * Fetches RijieListActivityBean lists for the RiJieListActivityContract view from two endpoints,
 * getRiJieList and getRiJieList_. Each method opens a waiting dialog, applies RxUtil's scheduler
 * transformer, subscribes with a ResultListSubscriber bound to this presenter, and hands the
 * subscription to addSubscribe. A list is delivered to showSuccessData or showSuccessData_
 * respectively, after which the dialog closes. On error the dialog closes and the message goes no
 * further.
 */
package com.weldetra.www.master.mvp.presenter.activity;

import com.weldetra.www.master.mvp.bean.RijieListActivityBean;
import com.weldetra.www.master.mvp.contract.activity.RiJieListActivityContract;
import com.weldetra.www.master.mvp.presenter.net.ResultListSubscriber;
import com.weldetra.www.master.mvp.presenter.net.RxPresenter;
import com.weldetra.www.master.mvp.presenter.net.RxUtil;

import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

public class RiJieListActivityPresenter extends RxPresenter<RiJieListActivityContract.View>
        implements RiJieListActivityContract.Presenter {
    @Inject
    public RiJieListActivityPresenter() {

    }

    @Override
    public void getRiJieList(HashMap<String, String> params) {
        mView.showWaiteDialog("加载中...");
        addSubscribe(apis.getRiJieList(params)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResultListSubscriber<RijieListActivityBean>(this) {
                    @Override
                    public void onAnalysisNext(List<RijieListActivityBean> t) {
                        mView.showSuccessData(t);
                        mView.closeWaiteDialog();
                    }

                    @Override
                    protected void onErrorNext(String errorMsg) {
                        mView.closeWaiteDialog();
                    }
                }));
    }

    @Override
    public void getRiJieList_(HashMap<String, String> params) {
        mView.showWaiteDialog("加载中...");
        addSubscribe(apis.getRiJieList_(params)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResultListSubscriber<RijieListActivityBean>(this) {
                    @Override
                    public void onAnalysisNext(List<RijieListActivityBean> t) {
                        mView.showSuccessData_(t);
                        mView.closeWaiteDialog();
                    }

                    @Override
                    protected void onErrorNext(String errorMsg) {
                        mView.closeWaiteDialog();
                    }
                }));
    }
}
