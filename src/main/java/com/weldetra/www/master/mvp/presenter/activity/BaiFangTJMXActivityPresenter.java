/*
 * Loads one detail list for its view. visitDetail shows the waiting dialog and forwards the
 * caller's map to apis.visitDetail. On success it closes the dialog and passes the parsed
 * BaiFangTJMXActivityBean list to showSuccessData. The request is registered through addSubscribe
 * inherited from RxPresenter.
 */
package com.weldetra.www.master.mvp.presenter.activity;

import com.weldetra.www.master.mvp.bean.BaiFangTJMXActivityBean;
import com.weldetra.www.master.mvp.contract.activity.BaiFangTJMXActivityContract;
import com.weldetra.www.master.mvp.presenter.net.ResultListSubscriber;
import com.weldetra.www.master.mvp.presenter.net.RxPresenter;
import com.weldetra.www.master.mvp.presenter.net.RxUtil;

import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

public class BaiFangTJMXActivityPresenter extends RxPresenter<BaiFangTJMXActivityContract.View>
        implements BaiFangTJMXActivityContract.Presenter {

    @Inject
    public BaiFangTJMXActivityPresenter() {

    }

    /**
     * The map goes to the server unchanged, so the caller must fill in every parameter; mView is
     * dereferenced at once and must be non-null.
     */
    @Override
    public void visitDetail(HashMap<String, String> hashMap) {
        mView.showWaiteDialog("加载中...");
        addSubscribe(apis.visitDetail(hashMap)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResultListSubscriber<BaiFangTJMXActivityBean>(this) {


                    @Override
                    public void onAnalysisNext(List<BaiFangTJMXActivityBean> loginBeen) {
                        mView.closeWaiteDialog();
                        mView.showSuccessData(loginBeen);
                    }

                    @Override
                    protected void onErrorNext(String message) {

                    }

                }));
    }
}
